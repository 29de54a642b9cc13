/*
 * One step of a stepped price: a BigDecimal goodsPrice, the count bounds startNum and endNum, and
 * a priceID.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Part of a reply's data, as gson reads it.
 */
public class GoodsServiceApisGoodsDetailInfoStairPriceElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so null when the reply omits the key. Unbox only after a null check.
	 */
	private Integer endNum;
	/**
	 * BigDecimal keeps the decimal digits the reply sends, so a price such as 0.1 stays exact,
	 * unlike a float.
	 */
	private BigDecimal goodsPrice;
	private Integer priceID;
	private Integer startNum;

	public Integer getEndNum() {
		return endNum;
	}

	public BigDecimal getGoodsPrice() {
		return goodsPrice;
	}

	public Integer getStartNum() {
		return startNum;
	}

	public void setEndNum(Integer endNum) {
		this.endNum = endNum;
	}

	public void setGoodsPrice(BigDecimal goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public void setPriceID(Integer priceID) {
		this.priceID = priceID;
	}

	public void setStartNum(Integer startNum) {
		this.startNum = startNum;
	}
}
