/*
 * Holds the fields of a phone register request, set one by one and then written by gson as the
 * request body; fields left unset stay null, and gson by default omits them.
 */
package cn.valnodex.bean.verify.regist;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class PhoneRegistInput extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private String bindFrom;
	private String bindType;
	private String loginName;
	private String mobile;
	private String nickName;
	/**
	 * Names such as nikenameTh3 must stay spelled as they stand, because gson uses the field name
	 * as the JSON key; correcting the spelling changes the key the server receives.
	 */
	private String nikenameTh3;
	/**
	 * The password is stored as given; nothing here hashes or checks it.
	 */
	private String passWord;
	private String picCheckCode;
	private String scope;
	private String signDate;
	private String smsCheckCode;
	private String tokenTh3;
	private String tooToken;
	private String usernameTh3;

	public void setBindFrom(String bindFrom) {
		this.bindFrom = bindFrom;
	}

	public void setBindType(String bindType) {
		this.bindType = bindType;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNikenameTh3(String nikenameTh3) {
		this.nikenameTh3 = nikenameTh3;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setPicCheckCode(String picCheckCode) {
		this.picCheckCode = picCheckCode;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public void setSmsCheckCode(String smsCheckCode) {
		this.smsCheckCode = smsCheckCode;
	}

	public void setTokenTh3(String tokenTh3) {
		this.tokenTh3 = tokenTh3;
	}

	public void setTooToken(String tooToken) {
		this.tooToken = tooToken;
	}

	public void setUsernameTh3(String usernameTh3) {
		this.usernameTh3 = usernameTh3;
	}
}
