/*
 * One line of an order's detail reply: goods and SKU IDs, name, picture, count, price as text,
 * unit, buy bounds, and string flags for sale, exchange and gift. There are only getters, since
 * gson fills the fields by reflection.
 */
package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class OmsGetOrderDetailOrderItemListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String canSale;
	private Long goodsID;
	private String goodsName;
	/**
	 * Boxed, so null when the reply omits the key. Check it before unboxing.
	 */
	private Long goodsNumber;
	private String goodsPic;
	/**
	 * Text as the reply sends it. Arithmetic needs parsing, which fails on null or non-numeric
	 * text.
	 */
	private String goodsPrice;
	private String isExGood;
	private String isGift;
	private Long maxBuyNum;
	private Long minBuyNum;
	private Long skuID;
	private String unitName;

	public String getCanSale() {
		return canSale;
	}

	public Long getGoodsID() {
		return goodsID;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public Long getGoodsNumber() {
		return goodsNumber;
	}

	public String getGoodsPic() {
		return goodsPic;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public String getIsExGood() {
		return isExGood;
	}

	public String getIsGift() {
		return isGift;
	}

	public Long getMaxBuyNum() {
		return maxBuyNum;
	}

	public Long getMinBuyNum() {
		return minBuyNum;
	}

	public Long getSkuID() {
		return skuID;
	}

	public String getUnitName() {
		return unitName;
	}
}
