package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingOrderCheckInitAccountInforesultElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long PID;
	private BigDecimal amount;

	public Long getPID() {
		return PID;
	}

	public BigDecimal getAmount() {
		return amount;
	}
}
