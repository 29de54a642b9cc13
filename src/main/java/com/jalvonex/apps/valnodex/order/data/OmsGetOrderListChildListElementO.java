/*
 * Holds one child order of an order-list entry: its code, ID, status text, type, source, a fee and
 * its goods lines with their pictures. There are no setters, so only deserialization fills the
 * fields and callers can only read them.
 */
package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class OmsGetOrderListChildListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so a reply without this key still gives an empty list. The getter returns this
	 * same list, not a copy, so changes made through it change the bean.
	 */
	private List<OmsGetOrderListChildItemListElementO> childItemList = new ArrayList<OmsGetOrderListChildItemListElementO>();
	private String isDrd;
	private BigDecimal orderCallFee;
	private String orderCode;
	private String orderFrom;
	private Long orderID;
	private String orderStatusMsg;
	private String orderType;

	public List<OmsGetOrderListChildItemListElementO> getChildItemList() {
		return childItemList;
	}

	public String getIsDrd() {
		return isDrd;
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

	public String getOrderStatusMsg() {
		return orderStatusMsg;
	}

	public String getOrderType() {
		return orderType;
	}
}
