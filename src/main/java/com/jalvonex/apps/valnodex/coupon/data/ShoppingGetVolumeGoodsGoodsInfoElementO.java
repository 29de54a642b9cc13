/*
 * One goods of a voucher-goods reply. VoucherProduct.getBeanList reads isInCar first and then
 * isSelect to choose the row's status.
 */
package com.jalvonex.apps.valnodex.coupon.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetVolumeGoodsGoodsInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long goodsID;
	/**
	 * Primitive ints default to 0 when the key is absent, so a missing isInCar reads as not in the
	 * cart.
	 */
	private int isCheck;
	private int isInCar;
	private String isSelect;
	/**
	 * When absent this stays null, and String.valueOf in getBeanList then shows "null".
	 */
	private BigDecimal number;
	private String goodsName;
	private String picPath;

	public Long getGoodsID() {
		return goodsID;
	}

	public int getIsCheck() {
		return isCheck;
	}

	public String getIsSelect() {
		return isSelect;
	}

	public BigDecimal getNumber() {
		return number;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getPicPath() {
		return picPath;
	}

	public int getIsInCar() {
		return isInCar;
	}

	/**
	 * Only isCheck and isInCar have setters, so the client can mark rows after parsing.
	 */
	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	public void setIsInCar(int isInCar) {
		this.isInCar = isInCar;
	}
}
