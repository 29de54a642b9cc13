/*
 * Holds one local cart line, fixed at construction and read through getters only.
 */
package cn.valnodex.bean.domain;

import java.io.Serializable;

/**
 * One row of the local cart table, as ShoppingCarReader builds it.
 */
public class ShoppingCarItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private int amount;
	/**
	 * An int here, while ExGoodsCarItem keeps its cart method as a String.
	 */
	private int cartMethod;
	private String goodsID;
	private String skuID;
	/**
	 * A primitive long, so it is never null, unlike the Long IDs in Substaion.
	 */
	private long substationID;

	public ShoppingCarItem(String goodsID, String skuID, int amount, int cartMethod, long substationID) {
		this.goodsID = goodsID;
		this.skuID = skuID;
		this.amount = amount;
		this.cartMethod = cartMethod;
		this.substationID = substationID;
	}

	public int getAmount() {
		return amount;
	}

	public int getCartMethod() {
		return cartMethod;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public String getSkuID() {
		return skuID;
	}

	public long getSubstationID() {
		return substationID;
	}
}
