/*
 * Holds the user-info reply as five separate parts: account, gift card, other, score and user
 * info. None of the parts has an initial value, so any part the reply leaves out stays null, and
 * callers must check each getter's result before use. Unlike the cart reply beans, it extends
 * Entity rather than only implementing Serializable.
 */
package com.jalvonex.apps.valnodex.user.data;

import com.jalvonex.apps.valnodex.dataApi.Entity;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class AuthorizeGetUserValnodexInfoOutputData extends Entity {
	private static final long serialVersionUID = 1L;

	private AuthorizeGetUserValnodexInfoAccountElementO account;
	private AuthorizeGetUserValnodexInfoGiftCardElementO giftCard;
	private AuthorizeGetUserValnodexInfoOtherElementO other;
	private AuthorizeGetUserValnodexInfoScoreElementO score;
	private AuthorizeGetUserValnodexInfoUserInfoElementO userInfo;

	public AuthorizeGetUserValnodexInfoAccountElementO getAccount() {
		return account;
	}

	public AuthorizeGetUserValnodexInfoGiftCardElementO getGiftCard() {
		return giftCard;
	}

	public AuthorizeGetUserValnodexInfoOtherElementO getOther() {
		return other;
	}

	public AuthorizeGetUserValnodexInfoScoreElementO getScore() {
		return score;
	}

	public AuthorizeGetUserValnodexInfoUserInfoElementO getUserInfo() {
		return userInfo;
	}
}
