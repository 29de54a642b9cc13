package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetGoodsInfoGoodsIDListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long goodsID;

	public Long getGoodsID() {
		return goodsID;
	}
}
