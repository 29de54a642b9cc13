package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingOrderCheckInitOfflineChildElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String PAY_METHOD_ID;
	/** Copied by name when an offline method is taken as the online child type. */
	private String PID;
	private String TITLE;

	public String getPAY_METHOD_ID() {
		return PAY_METHOD_ID;
	}

	public String getTITLE() {
		return TITLE;
	}
}
