/*
 * Holds one goods detail from a reply: ids, titles, purchase flags, tag lists, pictures, attribute
 * data in savInfo, SKU data and tiered-price data. List fields start as empty ArrayLists, so a
 * reply that lacks such a key leaves an empty list rather than null. A setter given null still
 * clears the field. savInfo and skuInfo start null, while stairPriceInfo starts as an empty object
 * and has no setter. Getters and setters hand out and store the lists themselves, not copies.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class GoodsServiceApisGoodsDetailInfoGoodsInfoElementO extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed flags are null when the reply omits them; unboxing one, as in a comparison with an
	 * int, then throws NullPointerException.
	 */
	private Integer canBuyFlag;
	private String canBuyName;
	private Integer canReserve;
	private Integer canShipping;
	private List<GoodsServiceApisGoodsDetailInfoExtendsInfoElementO> extendsInfo = new ArrayList<GoodsServiceApisGoodsDetailInfoExtendsInfoElementO>();
	private String goodsBrief;
	/**
	 * A String here, while the goods entries in savInfo hold an Integer id. GoodsSavInfoUtils
	 * compares the two through toString, so "1024" matches 1024 but "01024" does not.
	 */
	private String goodsID;
	private String goodsStatus;
	private List<GoodsServiceApisGoodsDetailInfoGoodsTagElementO> goodsTag = new ArrayList<GoodsServiceApisGoodsDetailInfoGoodsTagElementO>();
	private String goodsTitle;
	private Integer maxNum;
	private List<GoodsServiceApisGoodsDetailInfoOtherSubstationGoodsIDElementO> otherSubstationGoodsID = new ArrayList<GoodsServiceApisGoodsDetailInfoOtherSubstationGoodsIDElementO>();
	private List<String> picPaths = new ArrayList<String>();
	private String preOrderDate;
	private List<GoodsServiceApisGoodsDetailInfoPriceTagElementO> priceTag = new ArrayList<GoodsServiceApisGoodsDetailInfoPriceTagElementO>();
	private List<GoodsServiceApisGoodsDetailInfoPromotionTagElementO> promotionTag = new ArrayList<GoodsServiceApisGoodsDetailInfoPromotionTagElementO>();
	/**
	 * GoodsSavInfoUtils calls getSavInfos and getSameSavGoods on this without a null check, so
	 * callers must check getSavInfo for null before passing it.
	 */
	private GoodsServiceApisGoodsDetailInfoSavInfoElementO savInfo;
	private String skuID;
	private GoodsServiceApisGoodsDetailInfoSkuInfoElementO skuInfo;
	/**
	 * Starts as an object, so getStairPriceInfo returns null only if parsing replaces it.
	 */
	private GoodsServiceApisGoodsDetailInfoStairPriceInfoElementO stairPriceInfo = new GoodsServiceApisGoodsDetailInfoStairPriceInfoElementO();
	private String substationID;
	private String substationName;

	public Integer getCanBuyFlag() {
		return canBuyFlag;
	}

	public Integer getCanReserve() {
		return canReserve;
	}

	public Integer getCanShipping() {
		return canShipping;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes show in this bean.
	 */
	public List<GoodsServiceApisGoodsDetailInfoExtendsInfoElementO> getExtendsInfo() {
		return extendsInfo;
	}

	public String getGoodsBrief() {
		return goodsBrief;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public List<GoodsServiceApisGoodsDetailInfoGoodsTagElementO> getGoodsTag() {
		return goodsTag;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public Integer getMaxNum() {
		return maxNum;
	}

	public List<GoodsServiceApisGoodsDetailInfoOtherSubstationGoodsIDElementO> getOtherSubstationGoodsID() {
		return otherSubstationGoodsID;
	}

	public List<String> getPicPaths() {
		return picPaths;
	}

	public String getPreOrderDate() {
		return preOrderDate;
	}

	public List<GoodsServiceApisGoodsDetailInfoPriceTagElementO> getPriceTag() {
		return priceTag;
	}

	public List<GoodsServiceApisGoodsDetailInfoPromotionTagElementO> getPromotionTag() {
		return promotionTag;
	}

	public GoodsServiceApisGoodsDetailInfoSavInfoElementO getSavInfo() {
		return savInfo;
	}

	public String getSkuID() {
		return skuID;
	}

	public GoodsServiceApisGoodsDetailInfoSkuInfoElementO getSkuInfo() {
		return skuInfo;
	}

	public GoodsServiceApisGoodsDetailInfoStairPriceInfoElementO getStairPriceInfo() {
		return stairPriceInfo;
	}

	public String getSubstationID() {
		return substationID;
	}

	public String getSubstationName() {
		return substationName;
	}

	public void setCanBuyName(String canBuyName) {
		this.canBuyName = canBuyName;
	}

	public void setCanReserve(Integer canReserve) {
		this.canReserve = canReserve;
	}

	public void setCanShipping(Integer canShipping) {
		this.canShipping = canShipping;
	}

	/**
	 * Stores the given list itself; later changes the caller makes to that list show here.
	 */
	public void setExtendsInfo(List<GoodsServiceApisGoodsDetailInfoExtendsInfoElementO> extendsInfo) {
		this.extendsInfo = extendsInfo;
	}

	public void setGoodsBrief(String goodsBrief) {
		this.goodsBrief = goodsBrief;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public void setGoodsStatus(String goodsStatus) {
		this.goodsStatus = goodsStatus;
	}

	public void setGoodsTag(List<GoodsServiceApisGoodsDetailInfoGoodsTagElementO> goodsTag) {
		this.goodsTag = goodsTag;
	}

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	public void setMaxNum(Integer maxNum) {
		this.maxNum = maxNum;
	}

	public void setPicPaths(List<String> picPaths) {
		this.picPaths = picPaths;
	}

	public void setPreOrderDate(String preOrderDate) {
		this.preOrderDate = preOrderDate;
	}

	public void setPriceTag(List<GoodsServiceApisGoodsDetailInfoPriceTagElementO> priceTag) {
		this.priceTag = priceTag;
	}

	public void setPromotionTag(List<GoodsServiceApisGoodsDetailInfoPromotionTagElementO> promotionTag) {
		this.promotionTag = promotionTag;
	}

	public void setSavInfo(GoodsServiceApisGoodsDetailInfoSavInfoElementO savInfo) {
		this.savInfo = savInfo;
	}

	public void setSkuID(String skuID) {
		this.skuID = skuID;
	}

	public void setSkuInfo(GoodsServiceApisGoodsDetailInfoSkuInfoElementO skuInfo) {
		this.skuInfo = skuInfo;
	}

	public void setSubstationID(String substationID) {
		this.substationID = substationID;
	}

	public void setSubstationName(String substationName) {
		this.substationName = substationName;
	}
}
