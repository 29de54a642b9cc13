/*
 * Holds one user-info record of a reply in seven text fields with getters only, so the values
 * arrive only by reflection, which fills the private fields directly; flags such as
 * isHavedPassWord stay text and are not turned into booleans here.
 */
package com.jalvonex.apps.valnodex.user.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class AuthorizeGetUserValnodexInfoUserInfoElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String avatarUrl;
	private String babyStatus;
	private String buyeremail;
	private String isHavedPassWord;
	private String mobile;
	private String nickName;
	private String userLevel;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getBabyStatus() {
		return babyStatus;
	}

	public String getBuyeremail() {
		return buyeremail;
	}

	public String getIsHavedPassWord() {
		return isHavedPassWord;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserLevel() {
		return userLevel;
	}
}
