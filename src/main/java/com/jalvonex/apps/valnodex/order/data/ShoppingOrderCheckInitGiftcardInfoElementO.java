package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingOrderCheckInitGiftcardInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private ShoppingOrderCheckInitGiftcardInforesultElementO result;

	public ShoppingOrderCheckInitGiftcardInforesultElementO getResult() {
		return result;
	}

	public void setResult(ShoppingOrderCheckInitGiftcardInforesultElementO result) {
		this.result = result;
	}
}
