/*
 * The buying terms of one goods item as the reply sends them. Prices stay as text, count bounds
 * are boxed Integers, and there are promotion fields. Gson writes the fields directly, so the
 * setters are only for code that builds the bean by hand.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class GoodsServiceApisGoodsDetailInfoSkuInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer isPromotion;
	private String marketingUnit;
	/**
	 * Boxed, so null when the reply omits the key. Check it before comparing it to a count, or the
	 * unboxing throws.
	 */
	private Integer maxBuyNum;
	private Integer minBuyNum;
	private String promotionID;
	/**
	 * Kept as the reply's text, not a number, so any sum or comparison must parse it first, and a
	 * null or non-numeric value fails there.
	 */
	private String showPrice;
	private String theOriginalPrice;

	public String getMarketingUnit() {
		return marketingUnit;
	}

	public Integer getMaxBuyNum() {
		return maxBuyNum;
	}

	public Integer getMinBuyNum() {
		return minBuyNum;
	}

	public String getShowPrice() {
		return showPrice;
	}

	public String getTheOriginalPrice() {
		return theOriginalPrice;
	}

	public void setIsPromotion(Integer isPromotion) {
		this.isPromotion = isPromotion;
	}

	public void setMarketingUnit(String marketingUnit) {
		this.marketingUnit = marketingUnit;
	}

	public void setMaxBuyNum(Integer maxBuyNum) {
		this.maxBuyNum = maxBuyNum;
	}

	public void setMinBuyNum(Integer minBuyNum) {
		this.minBuyNum = minBuyNum;
	}

	public void setPromotionID(String promotionID) {
		this.promotionID = promotionID;
	}

	public void setShowPrice(String showPrice) {
		this.showPrice = showPrice;
	}

	public void setTheOriginalPrice(String theOriginalPrice) {
		this.theOriginalPrice = theOriginalPrice;
	}
}
