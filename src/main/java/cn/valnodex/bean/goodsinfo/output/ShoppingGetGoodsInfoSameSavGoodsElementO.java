package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it: one goods of a set sharing attributes, with its value
 * of each attribute. The reply spells the list "gooodsSavInfos"; the detail screen turns "goood"
 * into "good" before reading it.
 */
public class ShoppingGetGoodsInfoSameSavGoodsElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long goodsID;
	private List<ShoppingGetGoodsInfoGooodsSavInfosElementO> goodsSavInfos = new ArrayList<ShoppingGetGoodsInfoGooodsSavInfosElementO>();

	public Long getGoodsID() {
		return goodsID;
	}

	public List<ShoppingGetGoodsInfoGooodsSavInfosElementO> getGoodsSavInfos() {
		return goodsSavInfos;
	}
}
