/*
 * Groups a list of price-step beans with a flag string and a promotion name, all read from a
 * goods-detail reply.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class GoodsServiceApisGoodsDetailInfoStairPriceInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Has only a getter, like promotionName. Gson sets both fields by reflection, so they still
	 * get the reply's values.
	 */
	private String ladderPriceFlag;
	private String promotionName;
	/**
	 * Starts empty when the reply lacks this key. The getter hands out the list itself.
	 */
	private List<GoodsServiceApisGoodsDetailInfoStairPriceElementO> stairPrice = new ArrayList<GoodsServiceApisGoodsDetailInfoStairPriceElementO>();

	public String getLadderPriceFlag() {
		return ladderPriceFlag;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public List<GoodsServiceApisGoodsDetailInfoStairPriceElementO> getStairPrice() {
		return stairPrice;
	}

	public void setStairPrice(List<GoodsServiceApisGoodsDetailInfoStairPriceElementO> stairPrice) {
		this.stairPrice = stairPrice;
	}
}
