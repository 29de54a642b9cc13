/*
 * Wraps the list of coupons offered at checkout. The list starts empty, so a missing key gives an
 * empty list, and the getter returns that same list.
 */
package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingOrderCheckInitCouponInforesultElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ShoppingOrderCheckInitCoupinListElementO> coupinList = new ArrayList<ShoppingOrderCheckInitCoupinListElementO>();

	public List<ShoppingOrderCheckInitCoupinListElementO> getCoupinList() {
		return coupinList;
	}
}
