package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class GoodsServiceApisGoodsDetailInfoOtherSubstationGoodsIDElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goodsID;
	private Long substationID;

	public String getGoodsID() {
		return goodsID;
	}

	public Long getSubstationID() {
		return substationID;
	}
}
