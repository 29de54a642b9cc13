package com.jalvonex.apps.valnodex.payment.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class PaymentGetBeAbleToPayListOfflineBeAbleToPayListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long payMethodId;
	private String title;

	public Long getPayMethodId() {
		return payMethodId;
	}

	public String getTitle() {
		return title;
	}
}
