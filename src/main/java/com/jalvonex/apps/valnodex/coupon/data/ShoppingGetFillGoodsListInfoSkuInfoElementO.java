package com.jalvonex.apps.valnodex.coupon.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetFillGoodsListInfoSkuInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long maxBuyNum;
	private Long minBuyNum;

	public Long getMaxBuyNum() {
		return maxBuyNum;
	}

	public Long getMinBuyNum() {
		return minBuyNum;
	}
}
