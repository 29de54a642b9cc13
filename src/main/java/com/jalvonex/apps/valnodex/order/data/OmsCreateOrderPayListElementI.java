/*
 * One payment line of the create-order request: method and parent method IDs, code, title and
 * amount.
 */
package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * Part of a request body, sent in the gson form of its request.
 */
public class OmsCreateOrderPayListElementI implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long parentPayMethodID;
	/**
	 * Stored as a float, so it carries only about seven significant digits. For example, 123456.78
	 * is held as 123456.78125.
	 */
	private Float payAmount;
	private String payCode;
	private Long payMethodID;
	private String payMethodTitle;

	public Long getParentPayMethodID() {
		return parentPayMethodID;
	}

	public Float getPayAmount() {
		return payAmount;
	}

	public String getPayCode() {
		return payCode;
	}

	public Long getPayMethodID() {
		return payMethodID;
	}

	public String getPayMethodTitle() {
		return payMethodTitle;
	}

	public void setParentPayMethodID(Long parentPayMethodID) {
		this.parentPayMethodID = parentPayMethodID;
	}

	/**
	 * Takes a primitive, so this setter can give the field a value but cannot set it back to null.
	 */
	public void setPayAmount(float payAmount) {
		this.payAmount = payAmount;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public void setPayMethodID(Long payMethodID) {
		this.payMethodID = payMethodID;
	}

	public void setPayMethodTitle(String payMethodTitle) {
		this.payMethodTitle = payMethodTitle;
	}
}
