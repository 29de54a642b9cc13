/*
 * One value bean of three nullable fields, an image URL, an Integer savID and a name, each with a
 * plain getter and setter. A reply that omits savID leaves it null, and unboxing that null throws.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class GoodsServiceApisGoodsDetailInfoSavValueInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String imgUrl;
	private Integer savID;
	private String savName;

	public String getImgUrl() {
		return imgUrl;
	}

	public Integer getSavID() {
		return savID;
	}

	public String getSavName() {
		return savName;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setSavID(Integer savID) {
		this.savID = savID;
	}

	public void setSavName(String savName) {
		this.savName = savName;
	}
}
