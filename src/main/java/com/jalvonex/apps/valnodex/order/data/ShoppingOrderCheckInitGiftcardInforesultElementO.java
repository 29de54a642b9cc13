/*
 * Holds the gift-card pay option of a checkout reply: its pay method ID, parent ID, title and
 * amount, all read-only. The account-balance element uses the same four field names.
 */
package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingOrderCheckInitGiftcardInforesultElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long PAY_METHOD_ID;
	private Long PID;
	private String TITLE;
	private BigDecimal amount;

	public Long getPAY_METHOD_ID() {
		return PAY_METHOD_ID;
	}

	public Long getPID() {
		return PID;
	}

	public String getTITLE() {
		return TITLE;
	}

	public BigDecimal getAmount() {
		return amount;
	}
}
