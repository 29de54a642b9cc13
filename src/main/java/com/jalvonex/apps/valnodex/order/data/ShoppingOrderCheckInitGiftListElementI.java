package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One gift promotion of the order-check request (copied from the cart's gift group).
 */
public class ShoppingOrderCheckInitGiftListElementI implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ShoppingOrderCheckInitGiftGoodsIDElementI> giftGoodsID = new ArrayList<ShoppingOrderCheckInitGiftGoodsIDElementI>();
	private String promotionType;
	private Long promotionID;

	public void setGiftGoodsID(List<ShoppingOrderCheckInitGiftGoodsIDElementI> giftGoodsID) {
		this.giftGoodsID = giftGoodsID;
	}
}
