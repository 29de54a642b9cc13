package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingOrderCheckInitCouponInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private ShoppingOrderCheckInitCouponInforesultElementO result;

	public ShoppingOrderCheckInitCouponInforesultElementO getResult() {
		return result;
	}
}
