/*
 * Builds the order-check request. The caller fills in the goods, gift and group-buying lines, the
 * order type, source and scope, and the address and substation IDs. The request body is the gson
 * form of this bean. Each list starts empty, so a list that is never set is an empty list, not
 * null.
 */
package com.jalvonex.apps.valnodex.order.data;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class ShoppingOrderCheckInitInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	/**
	 * exList has no setter. Callers add to the list its getter returns, which is this same list.
	 */
	private List<ShoppingOrderCheckInitExListElementI> exList = new ArrayList<ShoppingOrderCheckInitExListElementI>();
	/**
	 * Each list setter stores the caller's list itself. Later changes to that list therefore show
	 * up in the request.
	 */
	private List<ShoppingOrderCheckInitGiftListElementI> giftList = new ArrayList<ShoppingOrderCheckInitGiftListElementI>();
	private List<ShoppingOrderCheckInitGoodsListElementI> goodsList = new ArrayList<ShoppingOrderCheckInitGoodsListElementI>();
	private List<ShoppingOrderCheckInitGroupBuyingGoodsListElementI> groupBuyingGoodsList = new ArrayList<ShoppingOrderCheckInitGroupBuyingGoodsListElementI>();
	/**
	 * Boxed IDs and strings stay null until set. No value is checked here, so the caller is
	 * responsible for what the flags and codes hold.
	 */
	private Long groupPromotionID;
	private String isNeedMJ;
	private String orderFrom;
	private String orderType;
	private Long receiveAddrID;
	private String scope;
	private Long substationID;

	public List<ShoppingOrderCheckInitExListElementI> getExList() {
		return exList;
	}

	public List<ShoppingOrderCheckInitGoodsListElementI> getGoodsList() {
		return goodsList;
	}

	public Long getReceiveAddrID() {
		return receiveAddrID;
	}

	public Long getSubstationID() {
		return substationID;
	}

	public void setGiftList(List<ShoppingOrderCheckInitGiftListElementI> giftList) {
		this.giftList = giftList;
	}

	public void setGoodsList(List<ShoppingOrderCheckInitGoodsListElementI> goodsList) {
		this.goodsList = goodsList;
	}

	public void setGroupBuyingGoodsList(List<ShoppingOrderCheckInitGroupBuyingGoodsListElementI> groupBuyingGoodsList) {
		this.groupBuyingGoodsList = groupBuyingGoodsList;
	}

	public void setGroupPromotionID(Long groupPromotionID) {
		this.groupPromotionID = groupPromotionID;
	}

	public void setIsNeedMJ(String isNeedMJ) {
		this.isNeedMJ = isNeedMJ;
	}

	public void setOrderFrom(String orderFrom) {
		this.orderFrom = orderFrom;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setReceiveAddrID(Long receiveAddrID) {
		this.receiveAddrID = receiveAddrID;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setSubstationID(Long substationID) {
		this.substationID = substationID;
	}
}
