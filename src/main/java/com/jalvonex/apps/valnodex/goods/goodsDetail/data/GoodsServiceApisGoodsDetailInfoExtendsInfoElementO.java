/*
 * Holds a titile and value pair of text, with a getter and a setter for each.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class GoodsServiceApisGoodsDetailInfoExtendsInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The field name is the key looked up in the reply, so changing its spelling changes what is
	 * read.
	 */
	private String titile;
	private String value;

	public String getTitile() {
		return titile;
	}

	public String getValue() {
		return value;
	}

	public void setTitile(String titile) {
		this.titile = titile;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
