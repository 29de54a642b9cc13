package com.jalvonex.apps.valnodex.shopping.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGoodsShoppingCarPromoteListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String promoteName;
	private String promoteType;

	public String getPromoteName() {
		return promoteName;
	}

	public String getPromoteType() {
		return promoteType;
	}
}
