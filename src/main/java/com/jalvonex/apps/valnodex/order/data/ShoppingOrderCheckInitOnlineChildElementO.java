/*
 * Holds one online pay method: its pay method ID, parent ID and title, all strings. The ID and
 * title have setters, so an entry can be filled in from another method, while PID stays as read.
 */
package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingOrderCheckInitOnlineChildElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String PAY_METHOD_ID;
	private String PID;
	private String TITLE;

	public String getPAY_METHOD_ID() {
		return PAY_METHOD_ID;
	}

	public String getPID() {
		return PID;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setPAY_METHOD_ID(String PAY_METHOD_ID) {
		this.PAY_METHOD_ID = PAY_METHOD_ID;
	}

	public void setTITLE(String TITLE) {
		this.TITLE = TITLE;
	}
}
