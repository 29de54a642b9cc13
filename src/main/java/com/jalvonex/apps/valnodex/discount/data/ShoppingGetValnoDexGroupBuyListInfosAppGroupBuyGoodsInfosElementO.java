/*
 * Holds one goods entry of a list reply: its id, promotion id, listUrl, two prices and two
 * purchase-state fields. There are no setters, so only reflective parsing fills these private
 * fields.
 */
package com.jalvonex.apps.valnodex.discount.data;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

import java.math.BigDecimal;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetValnoDexGroupBuyListInfosAppGroupBuyGoodsInfosElementO extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private Long goodsID;
	private Long isBuyGoodsNum;
	private String isCanBuy;
	private String listUrl;
	/**
	 * BigDecimal keeps both prices exact, with no floating-point rounding.
	 */
	private BigDecimal marketPrice;
	private Long promotionID;
	private BigDecimal promotionPrice;

	public Long getGoodsID() {
		return goodsID;
	}

	public Long getIsBuyGoodsNum() {
		return isBuyGoodsNum;
	}

	public String getIsCanBuy() {
		return isCanBuy;
	}

	public String getListUrl() {
		return listUrl;
	}

	public BigDecimal getMarketPrice() {
		return marketPrice;
	}

	public Long getPromotionID() {
		return promotionID;
	}

	public BigDecimal getPromotionPrice() {
		return promotionPrice;
	}
}
