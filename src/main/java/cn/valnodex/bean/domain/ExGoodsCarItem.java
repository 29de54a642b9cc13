/*
 * Holds one exchange-goods cart row, fixed at construction and read through getters only. Flags
 * such as isCheck, isInCart and isFreeShip are ints, not booleans, so their meaning rests on the
 * values callers store.
 */
package cn.valnodex.bean.domain;

import java.io.Serializable;

/**
 * One row of the exchange-goods cart table, as ExGoodsCarReader builds it.
 */
public class ExGoodsCarItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private int amount;
	private String cartMethod;
	private String exchangeSN;
	/**
	 * Passed in and returned unchanged; the class does no time arithmetic.
	 */
	private long expireTime;
	private String goodsID;
	private int isCheck;
	private int isFreeShip;
	private int isInCart;
	/**
	 * A double, so sums of these amounts can carry binary rounding.
	 */
	private double limitMoney;
	private String skuID;
	private String stationID;

	/**
	 * Argument order differs from the field order: goodsID comes first and isFreeShip last.
	 */
	public ExGoodsCarItem(String goodsID, String exchangeSN, int isCheck, int isInCart, String skuID, int amount, String stationID, String cartMethod, long expireTime, double limitMoney, int isFreeShip) {
		this.goodsID = goodsID;
		this.exchangeSN = exchangeSN;
		this.isCheck = isCheck;
		this.isInCart = isInCart;
		this.skuID = skuID;
		this.amount = amount;
		this.stationID = stationID;
		this.cartMethod = cartMethod;
		this.expireTime = expireTime;
		this.limitMoney = limitMoney;
		this.isFreeShip = isFreeShip;
	}

	public int getAmount() {
		return amount;
	}

	public String getCartMethod() {
		return cartMethod;
	}

	public String getExchangeSN() {
		return exchangeSN;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public int getIsCheck() {
		return isCheck;
	}

	public int getIsFreeShip() {
		return isFreeShip;
	}

	public int getIsInCart() {
		return isInCart;
	}

	public double getLimitMoney() {
		return limitMoney;
	}

	public String getSkuID() {
		return skuID;
	}

	public String getStationID() {
		return stationID;
	}
}
