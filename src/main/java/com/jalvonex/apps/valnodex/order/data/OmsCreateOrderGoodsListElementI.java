package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * One cart line of the create-order request (copied from the cart line by field name).
 */
public class OmsCreateOrderGoodsListElementI implements Serializable {
	private static final long serialVersionUID = 1L;

	private String buyFrom;
	private String cartMethod;
	private Long goodsCount;
	private Long goodsID;

	public String getBuyFrom() {
		return buyFrom;
	}

	public String getCartMethod() {
		return cartMethod;
	}

	public Long getGoodsCount() {
		return goodsCount;
	}

	public Long getGoodsID() {
		return goodsID;
	}
}
