package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it: the goods description (URL-encoded HTML).
 */
public class ShoppingGetGoodsInfoGoodsDescElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goodsDesc;

	public String getGoodsDesc() {
		return goodsDesc;
	}
}
