package com.jalvonex.apps.valnodex.coupon.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetFillGoodsListInfoGoodsListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long goodsID;
	private ShoppingGetFillGoodsListInfoSkuInfoElementO skuInfo;

	public Long getGoodsID() {
		return goodsID;
	}

	public ShoppingGetFillGoodsListInfoSkuInfoElementO getSkuInfo() {
		return skuInfo;
	}
}
