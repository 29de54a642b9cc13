package com.jalvonex.apps.valnodex.coupon.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class ShoppingGetFillGoodsListInfoOutputData implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ShoppingGetFillGoodsListInfoGoodsListElementO> goodsList = new ArrayList<ShoppingGetFillGoodsListInfoGoodsListElementO>();

	public List<ShoppingGetFillGoodsListInfoGoodsListElementO> getGoodsList() {
		return goodsList;
	}
}
