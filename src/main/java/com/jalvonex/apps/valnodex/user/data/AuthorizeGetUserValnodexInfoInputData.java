/*
 * Collects the parameters of the user-info request: a scope and five flags whose names match the
 * account, gift-card, other, score and user-info parts of the reply. Every field is write-only
 * here, set by the caller before the bean becomes the request body.
 */
package com.jalvonex.apps.valnodex.user.data;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class AuthorizeGetUserValnodexInfoInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private String isAccount;
	private String isGiftCard;
	private String isOther;
	private String isScore;
	private String isUserInfo;
	private String scope;

	public void setIsAccount(String isAccount) {
		this.isAccount = isAccount;
	}

	public void setIsGiftCard(String isGiftCard) {
		this.isGiftCard = isGiftCard;
	}

	public void setIsOther(String isOther) {
		this.isOther = isOther;
	}

	public void setIsScore(String isScore) {
		this.isScore = isScore;
	}

	public void setIsUserInfo(String isUserInfo) {
		this.isUserInfo = isUserInfo;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
