package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * One gift of a gift promotion in the create-order request (copied from the cart's gift line).
 */
public class OmsCreateOrderGiftGoodsIDElementI implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long count;
	private Long goodsID;

	public Long getCount() {
		return count;
	}

	public Long getGoodsID() {
		return goodsID;
	}
}
