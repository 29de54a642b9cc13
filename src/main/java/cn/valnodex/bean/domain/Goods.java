/*
 * Holds one browsed goods entry, fixed at construction and read through getters only.
 */
package cn.valnodex.bean.domain;

import java.io.Serializable;

/**
 * One row of the browsed-goods history table, as GoodsReader builds it.
 */
public class Goods implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, so it is null if the constructor receives null.
	 */
	private Long firstLookTime;
	private Long goodsID;
	private String goodsTitle;
	private String picPath;
	/**
	 * Kept as text, so it is shown as given and never parsed here.
	 */
	private String price;

	public Goods(Long goodsID, String goodsTitle, String picPath, String price, Long firstLookTime) {
		this.goodsID = goodsID;
		this.goodsTitle = goodsTitle;
		this.picPath = picPath;
		this.price = price;
		this.firstLookTime = firstLookTime;
	}

	public Long getFirstLookTime() {
		return firstLookTime;
	}

	public Long getGoodsID() {
		return goodsID;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public String getPicPath() {
		return picPath;
	}

	public String getPrice() {
		return price;
	}
}
