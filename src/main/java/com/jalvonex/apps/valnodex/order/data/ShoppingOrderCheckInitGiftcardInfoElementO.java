package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingOrderCheckInitGiftcardInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Made empty, so that the balance can be copied into a new one when it is chosen. */
	private ShoppingOrderCheckInitGiftcardInforesultElementO result = new ShoppingOrderCheckInitGiftcardInforesultElementO();

	public ShoppingOrderCheckInitGiftcardInforesultElementO getResult() {
		return result;
	}

	public void setResult(ShoppingOrderCheckInitGiftcardInforesultElementO result) {
		this.result = result;
	}
}
