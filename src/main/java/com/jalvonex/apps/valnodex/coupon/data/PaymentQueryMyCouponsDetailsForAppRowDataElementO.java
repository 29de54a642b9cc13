package com.jalvonex.apps.valnodex.coupon.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class PaymentQueryMyCouponsDetailsForAppRowDataElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String type;
	private String value;

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
