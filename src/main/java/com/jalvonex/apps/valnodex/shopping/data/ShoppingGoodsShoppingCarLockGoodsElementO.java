package com.jalvonex.apps.valnodex.shopping.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGoodsShoppingCarLockGoodsElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String canResrve;
	private String cartMethod;
	private BigDecimal count;
	/** What the cart row shows (copied by field name into ShoppingCarGoods). */
	private BigDecimal currentPrice;
	private String goodsTitle;
	private String picPath;
	private List<ShoppingGoodsShoppingCarGiftboxItemsElementO> giftboxItems = new ArrayList<ShoppingGoodsShoppingCarGiftboxItemsElementO>();
	private Long goodsID;
	private String goodsStatus;
	/** The bounds of the row's count (copied by field name into ShoppingCarGoods). */
	private Long minBuyNum;
	private Long maxBuyNum;

	public String getCanResrve() {
		return canResrve;
	}

	public String getCartMethod() {
		return cartMethod;
	}

	public BigDecimal getCount() {
		return count;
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

	public void setCount(BigDecimal count) {
		this.count = count;
	}
}
