package com.jalvonex.apps.valnodex.user.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class AuthorizeGetUserValnodexInfoGiftCardElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String giftCardValue;

	public String getGiftCardValue() {
		return giftCardValue;
	}
}
