/*
 * Holds the WeChat nickname and openid that gson reads from a user info reply; the access token
 * can only be set here, and no getter returns it.
 */
package cn.valnodex.bean.person;

import java.io.Serializable;

/**
 * WeChat user info reply, as gson reads it.
 */
public class UserWXInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String access_token;
	private String nickname;
	private String openid;

	public String getNickname() {
		return nickname;
	}

	public String getOpenid() {
		return openid;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
}
