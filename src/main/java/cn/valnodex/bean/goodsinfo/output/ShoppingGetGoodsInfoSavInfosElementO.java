/*
 * Holds one attribute name together with the list of values it can take.
 */
package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetGoodsInfoSavInfosElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String saName;
	/**
	 * Starts empty rather than null, so a name with no values yields an empty list.
	 */
	private List<ShoppingGetGoodsInfoSavValueInfoElementO> savValueInfo = new ArrayList<ShoppingGetGoodsInfoSavValueInfoElementO>();

	public String getSaName() {
		return saName;
	}

	public List<ShoppingGetGoodsInfoSavValueInfoElementO> getSavValueInfo() {
		return savValueInfo;
	}
}
