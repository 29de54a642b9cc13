/*
 * Holds one immutable set of order amounts as float values, set once through the constructor and
 * read back through getters with no arithmetic.
 */
package com.jalvonex.apps.valnodex.order.settlement.data;

/**
 * 订单金额数据
 */
public class OrderAmoutModel {
	/**
	 * Float amounts carry binary rounding (0.1f is not exactly 0.1), so totals summed from these
	 * getters can differ slightly from decimal figures.
	 */
	private final float discountFee;//优惠金额
	private final float goodsFee;//商品金额
	private final float couponFee;//优惠券
	private final float accountFee;//钱包
	private final float giftFee;//礼品卡
	private final float shipFee;//配送费
	private final float deliveryTimeFee;//配送时间费
	private final float needPayFee;//应付金额
	
	/**
	 * All eight parameters are floats, so a swapped argument is not caught by the compiler.
	 * Callers must follow this exact order, and the second argument, orderFee, is stored as
	 * goodsFee.
	 */
	public OrderAmoutModel(float discountFee,float orderFee,float couponFee,float accountFee,float giftFee,float shipFee,float deliveryTimeFee,float needPayFee){
		this.discountFee=discountFee;
		this.goodsFee=orderFee;
		this.couponFee=couponFee;
		this.accountFee=accountFee;
		this.giftFee=giftFee;
		this.shipFee=shipFee;
		this.deliveryTimeFee=deliveryTimeFee;
		this.needPayFee=needPayFee;
	}
	/**
	 * 获取商品优惠总金额
	 * 
	 * @return float 
	 */
	public float getDiscountFee() {
		return discountFee;
	}
	/**
	 * 获取订单总金额
	 */
	public float getGoodsFee() {
		return goodsFee;
	}
	/**
	 * 获取 使用优惠券金额
	 */
	public float getCouponFee() {
		return couponFee;
	}
	/**
	 * 获取 使用钱包金额
	 */
	public float getAccountFee() {
		return accountFee;
	}
	/**
	 * 获取使用礼品卡金额
	 */
	public float getGiftFee() {
		return giftFee;
	}
	/**
	 * 获取配送金额
	 */
	public float getShipFee() {
		return shipFee;
	}
	/**
	 * 获取指定配送费
	 */
	public float getDeliveryTimeFee() {
		return deliveryTimeFee;
	}
	/**
	 * 获取需支付费用
	 */
	public float getNeedPayFee() {
		return needPayFee;
	}
	
}
