package com.app.tootoo.faster.buy.control.redemption;

import cn.valnodex.bean.extension.buycar.BuyCarBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One goods row of the change (redemption) list: what the row shows, whether it may be chosen
 * (type "1") and is chosen, and the parts of a gift box.
 */
public class RedemptionBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goodsid;
	private String goodsName;
	private String goodsNum;
	private String goodsPrice;
	private String goodsskuid;
	private String imgPath;
	/** "1" for goods that may be chosen; anything else may not. */
	private String goodsType = "0";
	private boolean ischecked;
	private List<RdBoxBean> boxBeans = new ArrayList<RdBoxBean>();

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public void setGoodsskuid(String goodsskuid) {
		this.goodsskuid = goodsskuid;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}

	public List<RdBoxBean> getBoxBeans() {
		return boxBeans;
	}

	public void setBoxBeans(List<RdBoxBean> boxBeans) {
		this.boxBeans = boxBeans;
	}

	/**
	 * One part of a gift box; the change list's adapter shows it as a cart gift-box part.
	 */
	public static class RdBoxBean extends BuyCarBean.BoxBean {
		private static final long serialVersionUID = 1L;

		public void setImgPath(String imgPath) {
			setPicPath(imgPath);
		}

		public void setGoodsName(String goodsName) {
			setGoodsTitle(goodsName);
		}
	}
}
