/*
 * One row of a gift card flow reply, held in PaymentQueryGiftCardsFlowOutputData's
 * giftCardLogList; its four fields stay text, and any parsing is left to the caller.
 */
package com.jalvonex.apps.valnodex.user.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class PaymentQueryGiftCardsFlowGiftCardLogListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String amoumt;
	private String opDate;
	private String opType;
	private String orderCode;

	public String getAmoumt() {
		return amoumt;
	}

	public String getOpDate() {
		return opDate;
	}

	public String getOpType() {
		return opType;
	}

	public String getOrderCode() {
		return orderCode;
	}
}
