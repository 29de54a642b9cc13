package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One gift promotion of the pre-split request (copied from the cart's gift group).
 */
public class ShoppingPreSplitParentOrderGiftListElementI implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ShoppingPreSplitParentOrderGiftGoodsIDElementI> giftGoodsID = new ArrayList<ShoppingPreSplitParentOrderGiftGoodsIDElementI>();
	private String promotionType;
	private Long promotionID;

	public void setGiftGoodsID(List<ShoppingPreSplitParentOrderGiftGoodsIDElementI> giftGoodsID) {
		this.giftGoodsID = giftGoodsID;
	}
}
