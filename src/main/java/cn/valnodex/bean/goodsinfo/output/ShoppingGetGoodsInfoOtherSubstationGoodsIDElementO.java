/*
 * Holds the IDs of one goods at another substation, grouped under that substation's name.
 */
package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetGoodsInfoOtherSubstationGoodsIDElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so callers can loop over it unless a reader sets it to null.
	 */
	private List<ShoppingGetGoodsInfoGoodsIDListElementO> goodsIDList = new ArrayList<ShoppingGetGoodsInfoGoodsIDListElementO>();
	private String substationName;

	public List<ShoppingGetGoodsInfoGoodsIDListElementO> getGoodsIDList() {
		return goodsIDList;
	}

	public String getSubstationName() {
		return substationName;
	}
}
