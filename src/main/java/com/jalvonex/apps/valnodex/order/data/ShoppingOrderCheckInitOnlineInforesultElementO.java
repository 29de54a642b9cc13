/*
 * Wraps the online pay methods of a checkout reply. The child list starts empty, so a missing key
 * gives an empty list, and the getter returns that same list.
 */
package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingOrderCheckInitOnlineInforesultElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ShoppingOrderCheckInitOnlineChildElementO> child = new ArrayList<ShoppingOrderCheckInitOnlineChildElementO>();

	public List<ShoppingOrderCheckInitOnlineChildElementO> getChild() {
		return child;
	}
}
