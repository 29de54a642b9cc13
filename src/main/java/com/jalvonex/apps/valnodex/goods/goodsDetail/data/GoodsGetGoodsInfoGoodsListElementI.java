package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import java.io.Serializable;

/**
 * Part of a request body, sent in the gson form of its request.
 */
public class GoodsGetGoodsInfoGoodsListElementI implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer callType;
	private Long goodsID;
	private Long substationID;

	public void setCallType(Integer callType) {
		this.callType = callType;
	}

	public void setGoodsID(Long goodsID) {
		this.goodsID = goodsID;
	}

	public void setSubstationID(Long substationID) {
		this.substationID = substationID;
	}
}
