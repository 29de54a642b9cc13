/*
 * Holds one attribute value a goods has: the ids and names of the attribute and of the value, and
 * a type. GoodsSavInfoUtils matches values only by savID and shows savName.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer saID;
	private String saName;
	/**
	 * Compared with equals in GoodsSavInfoUtils; an entry whose savID is null never matches any
	 * value there.
	 */
	private Integer savID;
	private String savName;
	private Integer type;

	public Integer getSavID() {
		return savID;
	}

	public String getSavName() {
		return savName;
	}

	public void setSaID(Integer saID) {
		this.saID = saID;
	}

	public void setSaName(String saName) {
		this.saName = saName;
	}

	public void setSavID(Integer savID) {
		this.savID = savID;
	}

	public void setSavName(String savName) {
		this.savName = savName;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
