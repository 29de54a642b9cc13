/*
 * Holds one possible ship date of a checkout reply, as a string, with two flags that are also
 * strings. All fields are read-only.
 */
package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingOrderCheckInitShippingDateListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String isSpecifiedDate;
	private String isSupportCOD;
	private String shipDate;

	public String getIsSpecifiedDate() {
		return isSpecifiedDate;
	}

	public String getIsSupportCOD() {
		return isSupportCOD;
	}

	public String getShipDate() {
		return shipDate;
	}
}
