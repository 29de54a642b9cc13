/*
 * Request data for checking a coupon against an order. The buyer and goods sub-objects are created
 * up front and filled through their getters. The coupon serial, amounts, order type and scope are
 * set directly. BaseDataBean.toJson turns the whole bean into the request body.
 */
package com.jalvonex.apps.valnodex.coupon.data;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

import java.math.BigDecimal;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class PaymentCheckCouponInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Created eagerly so callers can write getBuyerInfo().setBuyerId(...) with no null check;
	 * getGoodsInfo works the same way.
	 */
	private PaymentCheckCouponBuyerInfoElementI buyerInfo = new PaymentCheckCouponBuyerInfoElementI();
	private String couponSN;
	/**
	 * BigDecimal keeps the money amounts exact; gson writes them as JSON numbers.
	 */
	private BigDecimal discountFee;
	private PaymentCheckCouponGoodsInfoElementI goodsInfo = new PaymentCheckCouponGoodsInfoElementI();
	private BigDecimal orderAmt;
	private String orderType;
	private String scope;

	public PaymentCheckCouponBuyerInfoElementI getBuyerInfo() {
		return buyerInfo;
	}

	public PaymentCheckCouponGoodsInfoElementI getGoodsInfo() {
		return goodsInfo;
	}

	public void setCouponSN(String couponSN) {
		this.couponSN = couponSN;
	}

	public void setDiscountFee(BigDecimal discountFee) {
		this.discountFee = discountFee;
	}

	public void setOrderAmt(BigDecimal orderAmt) {
		this.orderAmt = orderAmt;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
