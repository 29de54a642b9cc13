package cn.valnodex.bean.verify.regist;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class PhoneCheckCodeInput extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private String checkCode;
	private String mobile;
	private String scope;

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
