package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * Part of a request body, sent in the gson form of its request.
 */
public class ShoppingOrderCheckInitExGoodsIDElementI implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long count;
	private Long goodsID;

	public Long getCount() {
		return count;
	}

	public Long getGoodsID() {
		return goodsID;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public void setGoodsID(Long goodsID) {
		this.goodsID = goodsID;
	}
}
