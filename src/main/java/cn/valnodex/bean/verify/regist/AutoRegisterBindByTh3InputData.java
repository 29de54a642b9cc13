/*
 * Plain holder of thirteen String values, each with its own getter and setter and no other
 * behaviour. There is no constructor logic, validation or conversion, so every field starts as
 * null and the setters store whatever they are given.
 */
package cn.valnodex.bean.verify.regist;

/**
 * Not Serializable and without its own equals, hashCode or toString, so instances compare by
 * identity and print with Object's default text.
 */
public class AutoRegisterBindByTh3InputData {
	
	private String bindFrom;
	private String loginName;
	private String uniqueKey;
	private String bindType;	
	private String nikenameTh3;
	private String usernameTh3;
	private String tokenTh3;
	private String tooToken;
	/**
	 * Held as raw text; no date parsing or format check happens here.
	 */
	private String signDate;
	private String param0;
	private String param1;
	private String scope;
	/**
	 * Stored as given, with no address parsing or validation.
	 */
	private String ip;
	
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getUniqueKey() {
		return uniqueKey;
	}
	public void setUniqueKey(String uniqueKey) {
		this.uniqueKey = uniqueKey;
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
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}

}
