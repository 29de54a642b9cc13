/*
 * Holds the reply fields of one goods offer: ids, prices, order limits, share texts, dates and
 * display strings, each filled by its field name when the reply is read. Every field has a getter
 * except listDsc. Only seven fields have setters: babyDetail, detailDsc, listDsc and the goods,
 * promotion, region template and substation ids. No field holding a price or an amount can be set
 * by hand.
 */
package com.jalvonex.apps.valnodex.discount.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class ShoppingGetValnoDexGroupBuyInfosAppOutputData implements Serializable {
	/**
	 * Kept fixed so a serialized instance stays readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The field name is the key looked up in the reply, upper case included, so renaming it
	 * changes what is read.
	 */
	private String SPE;
	private String babyDetail;
	/**
	 * BigDecimal, like the amounts, so a decimal reply value is read without floating-point
	 * rounding.
	 */
	private BigDecimal canShare;
	private String chandi;
	private String detailDsc;
	/**
	 * Dates stay as text and are not parsed here; their format is whatever the reply carries.
	 */
	private String endDate;
	/**
	 * A boxed Long, so an id the reply omits stays null rather than 0; callers must check it
	 * before unboxing.
	 */
	private Long goodsID;
	private String goodsMaterial;
	private BigDecimal goodsMaxAmount;
	private String imageDsc;
	private Long isBuyGoodsNum;
	/**
	 * Kept as a String, not a boolean, so it holds whatever text the reply sends.
	 */
	private String isCanBuy;
	private String listDsc;
	private String listUrl;
	/**
	 * BigDecimal keeps prices exact; compare prices with compareTo, since equals also weighs scale
	 * and 2.0 does not equal 2.00.
	 */
	private BigDecimal marketPrice;
	/**
	 * Null when the reply omits them; nothing here keeps minNumPerOrder at or below
	 * maxNumPerOrder.
	 */
	private Long maxNumPerOrder;
	private Long minNumPerOrder;
	private Long promotionID;
	private BigDecimal promotionPrice;
	private String receiptDate;
	private Long regionTempletID;
	private String shareContent;
	private String sharePicUrl;
	private String shareTitle;
	private String shelfLife;
	private String shipArea;
	private String shipDateShow;
	private String startDate;
	private String storeMode;
	/**
	 * An Integer here, while GoodsGetGoodsInfoGoodsListElementI takes its substationID as a Long,
	 * so passing one to the other needs a conversion.
	 */
	private Integer substationID;

	public String getSPE() {
		return SPE;
	}

	public String getBabyDetail() {
		return babyDetail;
	}

	public BigDecimal getCanShare() {
		return canShare;
	}

	public String getChandi() {
		return chandi;
	}

	public String getDetailDsc() {
		return detailDsc;
	}

	public String getEndDate() {
		return endDate;
	}

	public Long getGoodsID() {
		return goodsID;
	}

	public String getGoodsMaterial() {
		return goodsMaterial;
	}

	public BigDecimal getGoodsMaxAmount() {
		return goodsMaxAmount;
	}

	public String getImageDsc() {
		return imageDsc;
	}

	public Long getIsBuyGoodsNum() {
		return isBuyGoodsNum;
	}

	public String getIsCanBuy() {
		return isCanBuy;
	}

	public String getListUrl() {
		return listUrl;
	}

	public BigDecimal getMarketPrice() {
		return marketPrice;
	}

	public Long getMaxNumPerOrder() {
		return maxNumPerOrder;
	}

	public Long getMinNumPerOrder() {
		return minNumPerOrder;
	}

	public Long getPromotionID() {
		return promotionID;
	}

	public BigDecimal getPromotionPrice() {
		return promotionPrice;
	}

	public String getReceiptDate() {
		return receiptDate;
	}

	public Long getRegionTempletID() {
		return regionTempletID;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getSharePicUrl() {
		return sharePicUrl;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShelfLife() {
		return shelfLife;
	}

	public String getShipArea() {
		return shipArea;
	}

	public String getShipDateShow() {
		return shipDateShow;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getStoreMode() {
		return storeMode;
	}

	public Integer getSubstationID() {
		return substationID;
	}

	public void setBabyDetail(String babyDetail) {
		this.babyDetail = babyDetail;
	}

	public void setDetailDsc(String detailDsc) {
		this.detailDsc = detailDsc;
	}

	public void setGoodsID(Long goodsID) {
		this.goodsID = goodsID;
	}

	public void setListDsc(String listDsc) {
		this.listDsc = listDsc;
	}

	public void setPromotionID(Long promotionID) {
		this.promotionID = promotionID;
	}

	public void setRegionTempletID(Long regionTempletID) {
		this.regionTempletID = regionTempletID;
	}

	public void setSubstationID(Integer substationID) {
		this.substationID = substationID;
	}
}
