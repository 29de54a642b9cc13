/*
 * Holds a promotion name and its tag text, each with a getter and a setter.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class GoodsServiceApisGoodsDetailInfoPromotionTagElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both stay as text from the reply; nothing here links the name to a promotion id.
	 */
	private String promotionName;
	private String tag;

	public String getPromotionName() {
		return promotionName;
	}

	public String getTag() {
		return tag;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
