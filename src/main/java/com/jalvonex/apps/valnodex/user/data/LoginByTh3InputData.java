/*
 * Holds the string fields that describe a third-party login or account binding, and exposes each
 * one through a plain getter and setter pair. Every field starts as null. No setter checks, trims
 * or converts its argument, so callers fill only the fields a given request needs.
 */
package com.jalvonex.apps.valnodex.user.data;

import java.io.Serializable;

/**
 * Every field is non-transient, so Java serialization writes all of them, including the
 * third-party access token and the user token.
 */
public class LoginByTh3InputData implements Serializable{

	private String bindType;
	private String usernameTh3;//binding user id
	private String tokenTh3;//access token
	/**
	 * Kept as a raw String; no date format is parsed or enforced here.
	 */
	private String signDate;
	private String tooToken;// 当前用户的user token，用绑定第三方时使用
	private String bindFrom;
	private String bindIp;
	private String scope;
	private String unionid;// 该第三方平台的ID的别名，用于同平台的用户区分，如微信的unionid
	private String nikenameTh3;// 3方平台返回的用户昵称
	/**
	 * param0 and param1 carry no meaning inside this class; whatever the caller sets is returned
	 * unchanged.
	 */
	private String param0;
	private String param1;

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getNikenameTh3() {
		return nikenameTh3;
	}

	public void setNikenameTh3(String nikenameTh3) {
		this.nikenameTh3 = nikenameTh3;
	}

	public String getBindFrom() {
		return bindFrom;
	}

	public void setBindFrom(String bindFrom) {
		this.bindFrom = bindFrom;
	}

	public String getBindIp() {
		return bindIp;
	}

	public void setBindIp(String bindIp) {
		this.bindIp = bindIp;
	}

	public String getBindType() {
		return bindType;
	}

	public void setBindType(String bindType) {
		this.bindType = bindType;
	}

	public String getUsernameTh3() {
		return usernameTh3;
	}

	public void setUsernameTh3(String usernameTh3) {
		this.usernameTh3 = usernameTh3;
	}

	public String getTokenTh3() {
		return tokenTh3;
	}

	public void setTokenTh3(String tokenTh3) {
		this.tokenTh3 = tokenTh3;
	}

	public String getSignDate() {
		return signDate;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public String getTooToken() {
		return tooToken;
	}

	public void setTooToken(String tooToken) {
		this.tooToken = tooToken;
	}

	public String getParam0() {
		return param0;
	}

	public void setParam0(String param0) {
		this.param0 = param0;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
