/*
 * Holds one substation's cart view: four row lists (goods, gift, change and exchange rows), totals
 * kept as strings, and promotion entries. Callers fill the source lists through the setters or the
 * public fields, then call addViewShoppingCarGoods to merge them into one list read through
 * getViewShoppingCarGoods. The merged list is a separate list holding the same row objects, so it
 * goes stale after any source list changes until the merge runs again.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the cart screen shows for one substation: the row lists, totals and promotions.
 */
public class ShoppingCarViewBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Public as well as behind a getter and setter, so code may read or swap it directly; the
	 * merge reads whatever list the field holds at call time, as with the other two public lists.
	 */
	public List<ShoppingCarGoods> changeGoodsList = new ArrayList<ShoppingCarGoods>();
	private List<ShoppingCarGoods> exChangeGoodsList = new ArrayList<ShoppingCarGoods>();
	public List<ShoppingCarGoods> giftGoodsList = new ArrayList<ShoppingCarGoods>();
	/**
	 * The totals are only stored and returned here as strings; nothing in this class computes
	 * them.
	 */
	private String goodsAllNum;
	private String goodsAllSpice;
	private String goodsAllWeight;
	private String goodsDiscountSpice;
	private List<PromotionInfo> promotionInfos = new ArrayList<PromotionInfo>();
	public List<ShoppingCarGoods> shoppingCarGoodses = new ArrayList<ShoppingCarGoods>();
	/**
	 * Filled only by addViewShoppingCarGoods and has no setter, so the list the getter returns is
	 * the same one the merge refills in place.
	 */
	private List<ShoppingCarGoods> viewShoppingCarGoods = new ArrayList<ShoppingCarGoods>();

	public List<ShoppingCarGoods> getChangeGoodsList() {
		return changeGoodsList;
	}

	public List<ShoppingCarGoods> getExChangeGoodsList() {
		return exChangeGoodsList;
	}

	public List<ShoppingCarGoods> getGiftGoodsList() {
		return giftGoodsList;
	}

	public String getGoodsAllNum() {
		return goodsAllNum;
	}

	public String getGoodsAllSpice() {
		return goodsAllSpice;
	}

	public String getGoodsAllWeight() {
		return goodsAllWeight;
	}

	public String getGoodsDiscountSpice() {
		return goodsDiscountSpice;
	}

	public List<ShoppingCarGoods> getShoppingCarGoodses() {
		return shoppingCarGoodses;
	}

	public List<ShoppingCarGoods> getViewShoppingCarGoods() {
		return viewShoppingCarGoods;
	}

	public void setChangeGoodsList(List<ShoppingCarGoods> changeGoodsList) {
		this.changeGoodsList = changeGoodsList;
	}

	public void setExChangeGoodsList(List<ShoppingCarGoods> exChangeGoodsList) {
		this.exChangeGoodsList = exChangeGoodsList;
	}

	public void setGiftGoodsList(List<ShoppingCarGoods> giftGoodsList) {
		this.giftGoodsList = giftGoodsList;
	}

	public void setGoodsAllNum(String goodsAllNum) {
		this.goodsAllNum = goodsAllNum;
	}

	public void setGoodsAllSpice(String goodsAllSpice) {
		this.goodsAllSpice = goodsAllSpice;
	}

	public void setGoodsAllWeight(String goodsAllWeight) {
		this.goodsAllWeight = goodsAllWeight;
	}

	public void setGoodsDiscountSpice(String goodsDiscountSpice) {
		this.goodsDiscountSpice = goodsDiscountSpice;
	}

	public void setPromotionInfos(List<PromotionInfo> promotionInfos) {
		this.promotionInfos = promotionInfos;
	}

	public void setShoppingCarGoodses(List<ShoppingCarGoods> shoppingCarGoodses) {
		this.shoppingCarGoodses = shoppingCarGoodses;
	}

	/**
	 * Fills the list the cart view shows, in order: goods, gift rows, change rows, exchange goods.
	 */
	public void addViewShoppingCarGoods() {
		// Clearing first keeps repeated calls from appending the same rows again; without it each
		// call would duplicate every row.
		viewShoppingCarGoods.clear();
		// Example: with 3 goods, 1 gift, 0 change and 2 exchange rows the result has 6 entries,
		// goods at indices 0 to 2, the gift at 3, exchange rows at 4 and 5. A source list set to
		// null makes addAll throw NullPointerException.
		viewShoppingCarGoods.addAll(shoppingCarGoodses);
		viewShoppingCarGoods.addAll(giftGoodsList);
		viewShoppingCarGoods.addAll(changeGoodsList);
		viewShoppingCarGoods.addAll(exChangeGoodsList);
	}
}
