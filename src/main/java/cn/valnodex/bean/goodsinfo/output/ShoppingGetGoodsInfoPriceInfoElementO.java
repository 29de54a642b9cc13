/*
 * Holds the two price lists of a goods, stair prices and VIP prices; both start empty.
 */
package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetGoodsInfoPriceInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ShoppingGetGoodsInfoStairPriceElementO> stairPrice = new ArrayList<ShoppingGetGoodsInfoStairPriceElementO>();
	/**
	 * GoodsListItem.getGoodsPrice loops over this list, matching buyerLevelId against the buyer's
	 * type; when the list is empty it falls back to the original price.
	 */
	private List<ShoppingGetGoodsInfoVipPriceElementO> vipPrice = new ArrayList<ShoppingGetGoodsInfoVipPriceElementO>();

	public List<ShoppingGetGoodsInfoStairPriceElementO> getStairPrice() {
		return stairPrice;
	}

	public List<ShoppingGetGoodsInfoVipPriceElementO> getVipPrice() {
		return vipPrice;
	}
}
