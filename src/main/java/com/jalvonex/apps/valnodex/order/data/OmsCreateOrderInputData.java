/*
 * Request bean for creating an order. It holds delivery and receive-date choices, address ID,
 * remark, string flags, and lists of pay lines, cart lines, gift promotions, group-buying lines
 * and exList entries. A caller fills it through the setters, and gson turns it into the req_str
 * body. Gson reads fields, not accessors, so every non-null field reaches the body, whether or not
 * it has a getter or setter.
 */
package com.jalvonex.apps.valnodex.order.data;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class OmsCreateOrderInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private String actName;
	private String deliveryTimeType;
	/**
	 * The five lists start empty, so the body sends an empty array for each one left unfilled. A
	 * setter given null drops that key instead, since gson leaves out null fields by default.
	 */
	private List<ShoppingOrderCheckInitExListElementI> exList = new ArrayList<ShoppingOrderCheckInitExListElementI>();
	private List<OmsCreateOrderGiftListElementI> giftList = new ArrayList<OmsCreateOrderGiftListElementI>();
	private List<OmsCreateOrderGoodsListElementI> goodsList = new ArrayList<OmsCreateOrderGoodsListElementI>();
	private List<OmsCreateOrderGroupBuyingGoodsListElementI> groupBuyingGoodsList = new ArrayList<OmsCreateOrderGroupBuyingGoodsListElementI>();
	/**
	 * Boxed Long: null until set, and then missing from the body.
	 */
	private Long groupPromotionID;
	/**
	 * Like the other flags, sent as the string the caller set. Nothing in this bean checks the
	 * value.
	 */
	private String isNeedMJ;
	private String isSetDefault;
	private String orderFrom;
	private String orderType;
	private List<OmsCreateOrderPayListElementI> payList = new ArrayList<OmsCreateOrderPayListElementI>();
	private String promotionFrom;
	private String receiptShowAmount;
	/**
	 * Has a setter but no getter, like vipFlag. Both still reach the body because gson reads the
	 * field itself.
	 */
	private Long receiveAddrID;
	private String receiveDate;
	private String remark;
	private String substationID;
	private String transactionPassword;
	private String vipFlag;

	public String getActName() {
		return actName;
	}

	public String getDeliveryTimeType() {
		return deliveryTimeType;
	}

	/**
	 * Returns the list itself, so a caller can add elements here without calling the setter.
	 */
	public List<ShoppingOrderCheckInitExListElementI> getExList() {
		return exList;
	}

	public List<OmsCreateOrderGiftListElementI> getGiftList() {
		return giftList;
	}

	public List<OmsCreateOrderGoodsListElementI> getGoodsList() {
		return goodsList;
	}

	public List<OmsCreateOrderGroupBuyingGoodsListElementI> getGroupBuyingGoodsList() {
		return groupBuyingGoodsList;
	}

	public Long getGroupPromotionID() {
		return groupPromotionID;
	}

	public String getIsNeedMJ() {
		return isNeedMJ;
	}

	public String getIsSetDefault() {
		return isSetDefault;
	}

	public String getOrderFrom() {
		return orderFrom;
	}

	public String getOrderType() {
		return orderType;
	}

	public List<OmsCreateOrderPayListElementI> getPayList() {
		return payList;
	}

	public String getPromotionFrom() {
		return promotionFrom;
	}

	public String getReceiptShowAmount() {
		return receiptShowAmount;
	}

	public String getReceiveDate() {
		return receiveDate;
	}

	public String getRemark() {
		return remark;
	}

	public String getSubstationID() {
		return substationID;
	}

	public String getTransactionPassword() {
		return transactionPassword;
	}

	public void setDeliveryTimeType(String deliveryTimeType) {
		this.deliveryTimeType = deliveryTimeType;
	}

	/**
	 * Each list setter keeps the caller's list, not a copy. Later changes to that list before gson
	 * runs still show in the body.
	 */
	public void setExList(List<ShoppingOrderCheckInitExListElementI> exList) {
		this.exList = exList;
	}

	public void setGiftList(List<OmsCreateOrderGiftListElementI> giftList) {
		this.giftList = giftList;
	}

	public void setGoodsList(List<OmsCreateOrderGoodsListElementI> goodsList) {
		this.goodsList = goodsList;
	}

	public void setGroupBuyingGoodsList(List<OmsCreateOrderGroupBuyingGoodsListElementI> groupBuyingGoodsList) {
		this.groupBuyingGoodsList = groupBuyingGoodsList;
	}

	public void setGroupPromotionID(Long groupPromotionID) {
		this.groupPromotionID = groupPromotionID;
	}

	public void setIsNeedMJ(String isNeedMJ) {
		this.isNeedMJ = isNeedMJ;
	}

	public void setIsSetDefault(String isSetDefault) {
		this.isSetDefault = isSetDefault;
	}

	public void setOrderFrom(String orderFrom) {
		this.orderFrom = orderFrom;
	}

	public void setPayList(List<OmsCreateOrderPayListElementI> payList) {
		this.payList = payList;
	}

	public void setPromotionFrom(String promotionFrom) {
		this.promotionFrom = promotionFrom;
	}

	public void setReceiptShowAmount(String receiptShowAmount) {
		this.receiptShowAmount = receiptShowAmount;
	}

	public void setReceiveAddrID(Long receiveAddrID) {
		this.receiveAddrID = receiveAddrID;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTransactionPassword(String transactionPassword) {
		this.transactionPassword = transactionPassword;
	}

	public void setVipFlag(String vipFlag) {
		this.vipFlag = vipFlag;
	}
}
