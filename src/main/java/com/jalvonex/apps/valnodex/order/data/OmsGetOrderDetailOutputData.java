/*
 * Reply bean for an order's detail: codes and IDs, status text, dates as strings, receiver and
 * address, the branch and centre names, string flags and BigDecimal fees, plus the list of order
 * lines. There are only getters, since gson writes each field by reflection, and a key missing
 * from the reply leaves that field at its start value.
 */
package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class OmsGetOrderDetailOutputData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String canBuyAG;
	/**
	 * Fees are BigDecimal, exact as parsed from the reply. Each may be null when its key is
	 * missing, so sums need null checks first.
	 */
	private BigDecimal couponFee;
	/**
	 * Kept as the reply's text, so reading it as a date is up to the caller.
	 */
	private String createDt;
	private String dcName;
	private String deliveryType;
	private BigDecimal discountFee;
	private BigDecimal goodsCallFee;
	private BigDecimal hasPayFee;
	/**
	 * The flags stay as the reply's strings. Their values are not checked here.
	 */
	private String isDrd;
	private String isShowOrderCallFee;
	private String isShowReceiveDt;
	private String isShowToPay;
	private String mobile;
	private BigDecimal notPayFee;
	private String orderCode;
	/**
	 * Boxed, so null when the reply omits it.
	 */
	private Long orderID;
	/**
	 * Starts empty when the key is missing. An explicit null in the reply still replaces it with
	 * null, because gson sets non-primitive fields to whatever it reads.
	 */
	private List<OmsGetOrderDetailOrderItemListElementO> orderItemList = new ArrayList<OmsGetOrderDetailOrderItemListElementO>();
	private String orderStatusMsg;
	private String orderType;
	private String receiveDt;
	private String receiver;
	private String remark;
	private String shipAddr;
	private BigDecimal shipCallFee;
	private String substationID;
	private String substationName;

	public String getCanBuyAG() {
		return canBuyAG;
	}

	public BigDecimal getCouponFee() {
		return couponFee;
	}

	public String getCreateDt() {
		return createDt;
	}

	public String getDcName() {
		return dcName;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public BigDecimal getDiscountFee() {
		return discountFee;
	}

	public BigDecimal getGoodsCallFee() {
		return goodsCallFee;
	}

	public BigDecimal getHasPayFee() {
		return hasPayFee;
	}

	public String getIsDrd() {
		return isDrd;
	}

	public String getIsShowOrderCallFee() {
		return isShowOrderCallFee;
	}

	public String getIsShowReceiveDt() {
		return isShowReceiveDt;
	}

	public String getIsShowToPay() {
		return isShowToPay;
	}

	public String getMobile() {
		return mobile;
	}

	public BigDecimal getNotPayFee() {
		return notPayFee;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public Long getOrderID() {
		return orderID;
	}

	public List<OmsGetOrderDetailOrderItemListElementO> getOrderItemList() {
		return orderItemList;
	}

	public String getOrderStatusMsg() {
		return orderStatusMsg;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getReceiveDt() {
		return receiveDt;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getRemark() {
		return remark;
	}

	public String getShipAddr() {
		return shipAddr;
	}

	public BigDecimal getShipCallFee() {
		return shipCallFee;
	}

	public String getSubstationID() {
		return substationID;
	}

	public String getSubstationName() {
		return substationName;
	}
}
