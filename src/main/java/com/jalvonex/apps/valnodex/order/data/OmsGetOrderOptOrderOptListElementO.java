package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class OmsGetOrderOptOrderOptListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String optDt;
	private String optRemark;

	public String getOptDt() {
		return optDt;
	}

	public String getOptRemark() {
		return optRemark;
	}
}
