/*
 * Describes one item inside a gift box: title, picture path, amount and weight. It is read-only
 * here and serves as the gift-box entry of the goods, lock-goods, volume-goods, detail and gift
 * rows.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGoodsShoppingCarGiftboxItemsElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private BigDecimal amount;
	private String goodsTitle;
	private BigDecimal goodsWeight;
	private String picPath;

	public BigDecimal getAmount() {
		return amount;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public BigDecimal getGoodsWeight() {
		return goodsWeight;
	}

	public String getPicPath() {
		return picPath;
	}
}
