/*
 * Holds one cart line for the older cart screen, with a nested BoxBean for each part of a gift
 * box. goodsID, maxNum and minNum have getters but no setters in this class. BoxBean is a plain
 * mutable holder whose three text fields are filled one by one through its setters.
 */
package cn.valnodex.bean.extension.buycar;

import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarGoods;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One cart line as the older cart screen shows it.
 */
public class BuyCarBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so getBoxBeans returns null only after setBoxBeans is given null.
	 */
	private List<BoxBean> boxBeans = new ArrayList<BoxBean>();
	/**
	 * Has a setter but no getter in this class.
	 */
	private BigDecimal count;
	private Long goodsID;
	private String goodsType;
	/**
	 * Kept as text, so callers must parse it before comparing amounts.
	 */
	private String maxNum;
	private String minNum;

	public List<BoxBean> getBoxBeans() {
		return boxBeans;
	}

	public Long getGoodsID() {
		return goodsID;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public String getMaxNum() {
		return maxNum;
	}

	public String getMinNum() {
		return minNum;
	}

	public void setBoxBeans(List<BoxBean> boxBeans) {
		this.boxBeans = boxBeans;
	}

	public void setCount(BigDecimal count) {
		this.count = count;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	/**
	 * One part of a gift box in the older cart screen.
	 */
	public static class BoxBean implements Serializable {
		private static final long serialVersionUID = 1L;

		private String goodsNum;
		private String goodsTitle;
		private String picPath;

		public String getGoodsNum() {
			return goodsNum;
		}

		public String getGoodsTitle() {
			return goodsTitle;
		}

		public String getPicPath() {
			return picPath;
		}

		public void setGoodsNum(String goodsNum) {
			this.goodsNum = goodsNum;
		}

		public void setGoodsTitle(String goodsTitle) {
			this.goodsTitle = goodsTitle;
		}

		public void setPicPath(String picPath) {
			this.picPath = picPath;
		}
	}
}
