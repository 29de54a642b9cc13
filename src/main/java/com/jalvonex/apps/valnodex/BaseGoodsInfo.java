package com.jalvonex.apps.valnodex;

/**
 * A goods entry as the lists show it: id, picture URL, price and title.
 */
public class BaseGoodsInfo {

	private final String goodsId;
	private final String picUrl;
	private final String price;
	private final String title;

	public BaseGoodsInfo(String goodsId, String picUrl, String price, String title) {
		this.goodsId = goodsId;
		this.picUrl = picUrl;
		this.price = price;
		this.title = title;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getPrice() {
		return price;
	}

	public String getTitle() {
		return title;
	}

}
