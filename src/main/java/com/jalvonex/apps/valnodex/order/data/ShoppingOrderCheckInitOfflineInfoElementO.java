package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingOrderCheckInitOfflineInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private ShoppingOrderCheckInitOfflineInforesultElementO result;

	public ShoppingOrderCheckInitOfflineInforesultElementO getResult() {
		return result;
	}
}
