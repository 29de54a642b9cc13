package com.jalvonex.apps.valnodex.coupon.data;

import com.jalvonex.apps.valnodex.dataApi.Entity;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class PaymentCheckCouponOutputData extends Entity {
	private static final long serialVersionUID = 1L;

	private String couponSn;
	private Double usedValue;
	private Double value;

	public String getCouponSn() {
		return couponSn;
	}

	public Double getUsedValue() {
		return usedValue;
	}

	public Double getValue() {
		return value;
	}
}
