/*
 * One gift promotion of the create-order request: its ID, its type and the list of gift beans,
 * each a goods ID with a count.
 */
package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One gift promotion of the create-order request (copied from the cart's gift group).
 */
public class OmsCreateOrderGiftListElementI implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so gson writes an empty array rather than no key. Setting null drops the key,
	 * because gson leaves out null fields by default.
	 */
	private List<OmsCreateOrderGiftGoodsIDElementI> giftGoodsID = new ArrayList<OmsCreateOrderGiftGoodsIDElementI>();
	private Long promotionID;
	private String promotionType;

	public List<OmsCreateOrderGiftGoodsIDElementI> getGiftGoodsID() {
		return giftGoodsID;
	}

	public Long getPromotionID() {
		return promotionID;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public void setGiftGoodsID(List<OmsCreateOrderGiftGoodsIDElementI> giftGoodsID) {
		this.giftGoodsID = giftGoodsID;
	}
}
