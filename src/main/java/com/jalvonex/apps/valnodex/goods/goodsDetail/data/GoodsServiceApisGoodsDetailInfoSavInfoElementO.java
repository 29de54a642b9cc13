/*
 * Holds two lists from a goods-detail reply, sameSavGoods and savInfos, each of its own element
 * bean. Both lists start empty, so a reply that leaves a key out reads as an empty list rather
 * than null.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class GoodsServiceApisGoodsDetailInfoSavInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Gson fills this field directly, not through the setter. The getter returns this list itself,
	 * so a caller's changes show in the bean, and a setter may replace it, even with null.
	 */
	private List<GoodsServiceApisGoodsDetailInfoSameSavGoodsElementO> sameSavGoods = new ArrayList<GoodsServiceApisGoodsDetailInfoSameSavGoodsElementO>();
	private List<GoodsServiceApisGoodsDetailInfoSavInfosElementO> savInfos = new ArrayList<GoodsServiceApisGoodsDetailInfoSavInfosElementO>();

	public List<GoodsServiceApisGoodsDetailInfoSameSavGoodsElementO> getSameSavGoods() {
		return sameSavGoods;
	}

	public List<GoodsServiceApisGoodsDetailInfoSavInfosElementO> getSavInfos() {
		return savInfos;
	}

	public void setSameSavGoods(List<GoodsServiceApisGoodsDetailInfoSameSavGoodsElementO> sameSavGoods) {
		this.sameSavGoods = sameSavGoods;
	}

	public void setSavInfos(List<GoodsServiceApisGoodsDetailInfoSavInfosElementO> savInfos) {
		this.savInfos = savInfos;
	}
}
