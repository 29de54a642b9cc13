/*
 * Holds a tag text with its rgb text, each with a getter and a setter.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class GoodsServiceApisGoodsDetailInfoGoodsTagElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The colour stays as text; turning it into a colour value is left to the caller.
	 */
	private String rgb;
	private String tag;

	public String getRgb() {
		return rgb;
	}

	public String getTag() {
		return tag;
	}

	public void setRgb(String rgb) {
		this.rgb = rgb;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
