/*
 * One named entry, with its saID, saName and type, and its list of value beans in savValueInfo.
 * Gson sets saID and type directly, so they hold the reply's values even though no getters read
 * them here.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class GoodsServiceApisGoodsDetailInfoSavInfosElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer saID;
	private String saName;
	/**
	 * Starts empty, so a reply without this key gives an empty list. The getter returns the list
	 * itself, not a copy.
	 */
	private List<GoodsServiceApisGoodsDetailInfoSavValueInfoElementO> savValueInfo = new ArrayList<GoodsServiceApisGoodsDetailInfoSavValueInfoElementO>();
	private Integer type;

	public String getSaName() {
		return saName;
	}

	public List<GoodsServiceApisGoodsDetailInfoSavValueInfoElementO> getSavValueInfo() {
		return savValueInfo;
	}

	public void setSaID(Integer saID) {
		this.saID = saID;
	}

	public void setSaName(String saName) {
		this.saName = saName;
	}

	public void setSavValueInfo(List<GoodsServiceApisGoodsDetailInfoSavValueInfoElementO> savValueInfo) {
		this.savValueInfo = savValueInfo;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
