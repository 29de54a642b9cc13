/*
 * Groups the pay options of a checkout: account balance, gift card, online and offline methods,
 * and coupons, plus a default pay method ID. Each option sits in its own wrapper, whose result
 * holds the data. All fields are read-only, and each is null when the reply leaves it out.
 */
package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingOrderCheckInitPayMethodElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private ShoppingOrderCheckInitAccountInfoElementO accountInfo;
	/**
	 * A Long here, while the online and offline child IDs are strings, so comparing the two needs
	 * a conversion.
	 */
	private Long defaultPayMethodId;
	private ShoppingOrderCheckInitGiftcardInfoElementO giftcardInfo;
	private ShoppingOrderCheckInitOfflineInfoElementO offlineInfo;
	private ShoppingOrderCheckInitOnlineInfoElementO onlineInfo;
	private ShoppingOrderCheckInitCouponInfoElementO couponInfo;

	public ShoppingOrderCheckInitAccountInfoElementO getAccountInfo() {
		return accountInfo;
	}

	public Long getDefaultPayMethodId() {
		return defaultPayMethodId;
	}

	public ShoppingOrderCheckInitGiftcardInfoElementO getGiftcardInfo() {
		return giftcardInfo;
	}

	public ShoppingOrderCheckInitOfflineInfoElementO getOfflineInfo() {
		return offlineInfo;
	}

	public ShoppingOrderCheckInitOnlineInfoElementO getOnlineInfo() {
		return onlineInfo;
	}

	public ShoppingOrderCheckInitCouponInfoElementO getCouponInfo() {
		return couponInfo;
	}
}
