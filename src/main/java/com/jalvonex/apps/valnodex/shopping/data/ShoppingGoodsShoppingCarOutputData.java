package com.jalvonex.apps.valnodex.shopping.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class ShoppingGoodsShoppingCarOutputData implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ShoppingGoodsShoppingCarSubStatinonGoodsElementO> subStatinonGoods = new ArrayList<ShoppingGoodsShoppingCarSubStatinonGoodsElementO>();

	public List<ShoppingGoodsShoppingCarSubStatinonGoodsElementO> getSubStatinonGoods() {
		return subStatinonGoods;
	}

	public void setSubStatinonGoods(List<ShoppingGoodsShoppingCarSubStatinonGoodsElementO> subStatinonGoods) {
		this.subStatinonGoods = subStatinonGoods;
	}
}
