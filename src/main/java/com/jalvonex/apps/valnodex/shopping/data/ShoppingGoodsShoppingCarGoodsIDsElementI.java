/*
 * One goods line the cart request sends: goods id, amount, cart method, a checked flag and
 * shipping base. Callers fill it through setters; only amount, cartMethod and goodsID can be read
 * back.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Part of a request body, sent in the gson form of its request.
 */
public class ShoppingGoodsShoppingCarGoodsIDsElementI implements Serializable {
	private static final long serialVersionUID = 1L;

	private BigDecimal amount;
	private String cartMethod;
	/**
	 * checked is a Long here, while the reply's goods rows carry it as a String.
	 */
	private Long checked;
	private Long goodsID;
	private String shippingBase;

	public BigDecimal getAmount() {
		return amount;
	}

	public String getCartMethod() {
		return cartMethod;
	}

	public Long getGoodsID() {
		return goodsID;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setCartMethod(String cartMethod) {
		this.cartMethod = cartMethod;
	}

	public void setChecked(Long checked) {
		this.checked = checked;
	}

	public void setGoodsID(Long goodsID) {
		this.goodsID = goodsID;
	}

	public void setShippingBase(String shippingBase) {
		this.shippingBase = shippingBase;
	}
}
