/*
 * Holds one coupon offered at checkout: its serial, its dates as strings, a minimum amount, its
 * value and two fields the client sets. Only the serial, value, check mark and used value have
 * setters, so they are the fields that can change after reading.
 */
package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingOrderCheckInitCoupinListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String COUPON_SN;
	private String EXPIRE_DATE;
	private String GOODS_RANGE_TYPE;
	private BigDecimal LIMIT_MONEY;
	private String START_DATE;
	private Double VALUE;
	/**
	 * A primitive boolean, so it reads false when the reply leaves it out.
	 */
	private boolean check;
	/**
	 * Stays null until the setter fills it, so a reader must handle null.
	 */
	private Double usedCouponValue;

	public String getCOUPON_SN() {
		return COUPON_SN;
	}

	public String getEXPIRE_DATE() {
		return EXPIRE_DATE;
	}

	public String getGOODS_RANGE_TYPE() {
		return GOODS_RANGE_TYPE;
	}

	public BigDecimal getLIMIT_MONEY() {
		return LIMIT_MONEY;
	}

	public String getSTART_DATE() {
		return START_DATE;
	}

	public Double getVALUE() {
		return VALUE;
	}

	public boolean isCheck() {
		return check;
	}

	public Double getUsedCouponValue() {
		return usedCouponValue;
	}

	public void setCOUPON_SN(String COUPON_SN) {
		this.COUPON_SN = COUPON_SN;
	}

	public void setVALUE(Double VALUE) {
		this.VALUE = VALUE;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setUsedCouponValue(Double usedCouponValue) {
		this.usedCouponValue = usedCouponValue;
	}
}
