package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetGoodsInfoVipPriceElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String buyerLevelId;
	private String goodsPrice;

	public String getBuyerLevelId() {
		return buyerLevelId;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}
}
