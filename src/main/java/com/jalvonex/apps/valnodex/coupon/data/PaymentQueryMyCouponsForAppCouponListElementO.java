/*
 * One coupon of a my-coupons reply as gson reads it: serial, type, value, content and the effect,
 * expire and used dates, all as the strings the server sends.
 */
package com.jalvonex.apps.valnodex.coupon.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class PaymentQueryMyCouponsForAppCouponListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String content;
	private String couponSn;
	private String effectDate;
	private String expireDate;
	private String type;
	/**
	 * Dates and value stay strings, so callers parse or format them; any key missing from the
	 * reply leaves its field null.
	 */
	private String usedDate;
	private String value;

	public String getContent() {
		return content;
	}

	public String getCouponSn() {
		return couponSn;
	}

	public String getEffectDate() {
		return effectDate;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public String getType() {
		return type;
	}

	public String getUsedDate() {
		return usedDate;
	}

	public String getValue() {
		return value;
	}
}
