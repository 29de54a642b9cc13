/*
 * Holds one goods among those that share attributes: its id and the attribute values it has.
 * GoodsSavInfoUtils scans these entries to find a goods by id and to find goods holding the chosen
 * values.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class GoodsServiceApisGoodsDetailInfoSameSavGoodsElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String canClick;
	/**
	 * An Integer here, while the goods detail holds its id as a String; GoodsSavInfoUtils bridges
	 * them with toString, so 42 matches "42" but not "042".
	 */
	private Integer goodsID;
	/**
	 * Starts as an empty list; GoodsSavInfoUtils iterates it without a null check, so setting it
	 * to null would make those calls throw.
	 */
	private List<GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO> gooodsSavInfos = new ArrayList<GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO>();

	public Integer getGoodsID() {
		return goodsID;
	}

	public List<GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO> getGooodsSavInfos() {
		return gooodsSavInfos;
	}

	public void setCanClick(String canClick) {
		this.canClick = canClick;
	}

	public void setGoodsID(Integer goodsID) {
		this.goodsID = goodsID;
	}

	public void setGooodsSavInfos(List<GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO> gooodsSavInfos) {
		this.gooodsSavInfos = gooodsSavInfos;
	}
}
