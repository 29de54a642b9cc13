/*
 * Describes one detail row under a change-list entry: goods and SKU ids, title, picture path,
 * status strings, a promotion price as text and gift-box items. All fields except isAdd are
 * read-only here; isAdd alone has a setter, so callers can change that one flag after parsing.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGoodsShoppingCarDetailElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so callers can iterate it without a null check when the data leaves it out.
	 */
	private List<ShoppingGoodsShoppingCarGiftboxItemsElementO> giftboxItems = new ArrayList<ShoppingGoodsShoppingCarGiftboxItemsElementO>();
	private Long goodsId;
	/** A number: it is copied by name into the cart row's count. */
	private BigDecimal goodsNum;
	private String goodsOStatus;
	private String goodsStatus;
	private String goodsTitle;
	private String isAdd;
	private String picPath;
	/**
	 * Held as text, not as a number like goodsNum.
	 */
	private String promotionPrice;
	private Long skuId;
	private String visibleFlag;

	public List<ShoppingGoodsShoppingCarGiftboxItemsElementO> getGiftboxItems() {
		return giftboxItems;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public String getGoodsOStatus() {
		return goodsOStatus;
	}

	public String getGoodsStatus() {
		return goodsStatus;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public String getIsAdd() {
		return isAdd;
	}

	public String getPicPath() {
		return picPath;
	}

	public String getPromotionPrice() {
		return promotionPrice;
	}

	public Long getSkuId() {
		return skuId;
	}

	public String getVisibleFlag() {
		return visibleFlag;
	}

	public void setIsAdd(String isAdd) {
		this.isAdd = isAdd;
	}
}
