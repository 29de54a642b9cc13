package cn.valnodex.bean.goodsinfo.output;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetGoodsInfoStairPriceElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String endNum;
	private String goodsPrice;
	private String startNum;

	public String getEndNum() {
		return endNum;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public String getStartNum() {
		return startNum;
	}
}
