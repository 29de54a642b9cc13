/*
 * Describes one volume-goods row in the cart reply: id, status, reserve flag, checked flag, weight
 * and gift-box items. It has no setters, so unlike the ordinary goods row its checked flag cannot
 * be changed in place after parsing.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGoodsShoppingCarVolumeGoodsInfoListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String canResrve;
	private String checked;
	private List<ShoppingGoodsShoppingCarGiftboxItemsElementO> giftboxItems = new ArrayList<ShoppingGoodsShoppingCarGiftboxItemsElementO>();
	private Long goodsID;
	private String goodsStatus;
	private BigDecimal goodsWeight;

	public String getCanResrve() {
		return canResrve;
	}

	public String getChecked() {
		return checked;
	}

	public List<ShoppingGoodsShoppingCarGiftboxItemsElementO> getGiftboxItems() {
		return giftboxItems;
	}

	public Long getGoodsID() {
		return goodsID;
	}

	public String getGoodsStatus() {
		return goodsStatus;
	}

	public BigDecimal getGoodsWeight() {
		return goodsWeight;
	}
}
