/*
 * Wraps a list of cart rows in one Serializable object so the rows can travel together; the getter
 * returns the held list itself, not a copy.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Cart rows handed between screens.
 */
public class ShoppingCarGoodsList implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so a new object yields an empty list rather than null; the setter can still
	 * replace it with any list, null included.
	 */
	private List<ShoppingCarGoods> shoppingCarGoodsList = new ArrayList<ShoppingCarGoods>();

	public List<ShoppingCarGoods> getShoppingCarGoodsList() {
		return shoppingCarGoodsList;
	}

	public void setShoppingCarGoodsList(List<ShoppingCarGoods> shoppingCarGoodsList) {
		this.shoppingCarGoodsList = shoppingCarGoodsList;
	}
}
