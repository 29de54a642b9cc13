/*
 * Holds one goods line of a checkout reply: IDs, title, picture path, count, current price, and a
 * status with its message. The reply uses this one type for its goods, gift and ex lines. Only
 * cartMethod can change after reading.
 */
package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingOrderCheckInitGoodsListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cartMethod;
	private String catID;
	/**
	 * A BigDecimal, so the price keeps the exact decimal digits of the reply.
	 */
	private BigDecimal currentPrice;
	private Long goodsCount;
	private Long goodsID;
	private String goodsStatus;
	private String goodsStatusMsg;
	private String goodsTitle;
	private String picPath;
	private Long skuID;

	public String getCartMethod() {
		return cartMethod;
	}

	public String getCatID() {
		return catID;
	}

	public BigDecimal getCurrentPrice() {
		return currentPrice;
	}

	public Long getGoodsCount() {
		return goodsCount;
	}

	public Long getGoodsID() {
		return goodsID;
	}

	public String getGoodsStatus() {
		return goodsStatus;
	}

	public String getGoodsStatusMsg() {
		return goodsStatusMsg;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public String getPicPath() {
		return picPath;
	}

	public Long getSkuID() {
		return skuID;
	}

	public void setCartMethod(String cartMethod) {
		this.cartMethod = cartMethod;
	}
}
