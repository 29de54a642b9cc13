/*
 * Holds one change-list entry of the cart reply: a promotion's id and name, a count, and the
 * detail rows under it. There are no setters, so nothing in this class changes the values after
 * parsing; the detail list starts empty.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGoodsShoppingCarChangeListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ShoppingGoodsShoppingCarDetailElementO> detail = new ArrayList<ShoppingGoodsShoppingCarDetailElementO>();
	private Long mzGiftNum;
	private Long promotionId;
	private String promotionName;

	public List<ShoppingGoodsShoppingCarDetailElementO> getDetail() {
		return detail;
	}

	public Long getMzGiftNum() {
		return mzGiftNum;
	}

	public Long getPromotionId() {
		return promotionId;
	}

	public String getPromotionName() {
		return promotionName;
	}
}
