package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingOrderCheckInitAccountInforesultElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Copied by name into the gift-card element when the balance is chosen. */
	private Long PAY_METHOD_ID;
	private Long PID;
	private String TITLE;
	private BigDecimal amount;

	public Long getPID() {
		return PID;
	}

	public BigDecimal getAmount() {
		return amount;
	}
}
