/*
 * Describes one gift that the cart reply offers under a promotion: goods id, title, picture,
 * statuses, amount, weight and gift-box items. The add and checked flags are the only fields with
 * setters, so they alone can be changed by the app after parsing; their getters use the boolean
 * is-prefix.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGoodsShoppingCarGiftGoodsListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive booleans default to false, so a reply that omits them reads as not added and not
	 * checked.
	 */
	private boolean add;
	private BigDecimal amount;
	private boolean checked;
	private List<ShoppingGoodsShoppingCarGiftboxItemsElementO> giftboxItems = new ArrayList<ShoppingGoodsShoppingCarGiftboxItemsElementO>();
	private Long goodsID;
	private String goodsOStatus;
	private String goodsStatus;
	/** What the cart's gift row and the gift choice show (copied by field name into ShoppingCarGoods). */
	private String goodsTitle;
	private String picPath;
	private BigDecimal goodsWeight;

	public boolean isAdd() {
		return add;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public boolean isChecked() {
		return checked;
	}

	public List<ShoppingGoodsShoppingCarGiftboxItemsElementO> getGiftboxItems() {
		return giftboxItems;
	}

	public Long getGoodsID() {
		return goodsID;
	}

	public String getGoodsOStatus() {
		return goodsOStatus;
	}

	public String getGoodsStatus() {
		return goodsStatus;
	}

	public BigDecimal getGoodsWeight() {
		return goodsWeight;
	}

	public void setAdd(boolean add) {
		this.add = add;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
