/*
 * Holds one order of an order list as read from a reply: identifiers, status text, flags kept as
 * strings, two money amounts, its goods lines and any child orders. No field has a setter, so only
 * deserialization sets them.
 */
package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class OmsGetOrderListOrderListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Child orders, each with its own goods lines. The list starts empty, so a missing key gives
	 * an empty list, and the getter returns this same list.
	 */
	private List<OmsGetOrderListChildListElementO> childList = new ArrayList<OmsGetOrderListChildListElementO>();
	/**
	 * These flags stay strings as sent, not booleans, so callers compare their text.
	 */
	private String hasChild;
	private String isDrd;
	private String isShowCancel;
	private String isShowToPay;
	private BigDecimal onlinePayFee;
	private BigDecimal orderCallFee;
	private String orderCode;
	private String orderFrom;
	private Long orderID;
	private List<OmsGetOrderListOrderItemListElementO> orderItemList = new ArrayList<OmsGetOrderListOrderItemListElementO>();
	private String orderStatusMsg;
	private String orderType;

	public List<OmsGetOrderListChildListElementO> getChildList() {
		return childList;
	}

	public String getHasChild() {
		return hasChild;
	}

	public String getIsDrd() {
		return isDrd;
	}

	public String getIsShowCancel() {
		return isShowCancel;
	}

	public String getIsShowToPay() {
		return isShowToPay;
	}

	public BigDecimal getOnlinePayFee() {
		return onlinePayFee;
	}

	public BigDecimal getOrderCallFee() {
		return orderCallFee;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderFrom() {
		return orderFrom;
	}

	public Long getOrderID() {
		return orderID;
	}

	public List<OmsGetOrderListOrderItemListElementO> getOrderItemList() {
		return orderItemList;
	}

	public String getOrderStatusMsg() {
		return orderStatusMsg;
	}

	public String getOrderType() {
		return orderType;
	}
}
