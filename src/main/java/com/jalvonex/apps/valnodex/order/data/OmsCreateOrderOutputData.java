package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class OmsCreateOrderOutputData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String orderCode;
	private Long orderID;
	public String receiveDt;
	public String receiveMsg;
	private String sendDate;

	public String getOrderCode() {
		return orderCode;
	}

	public Long getOrderID() {
		return orderID;
	}

	public String getSendDate() {
		return sendDate;
	}
}
