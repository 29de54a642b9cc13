package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetGoodsInfoSavInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ShoppingGetGoodsInfoSavInfosElementO> savInfos = new ArrayList<ShoppingGetGoodsInfoSavInfosElementO>();

	public List<ShoppingGetGoodsInfoSavInfosElementO> getSavInfos() {
		return savInfos;
	}
}
