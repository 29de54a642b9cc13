package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * Part of a request body, sent in the gson form of its request.
 */
public class ShoppingPreSplitParentOrderGroupBuyingGoodsListElementI implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long goodsCount;
	private Long goodsID;

	public void setGoodsCount(Long goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setGoodsID(Long goodsID) {
		this.goodsID = goodsID;
	}
}
