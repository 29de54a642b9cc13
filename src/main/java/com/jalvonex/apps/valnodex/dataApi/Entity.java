package com.jalvonex.apps.valnodex.dataApi;

import java.io.Serializable;

/**
 * Result of a request, for both versions: the reply code, the raw reply text and the error message
 * and second error code a failed reply carries. Result beans extend it and parse in setContent.
 */
public class Entity implements Serializable {
	private static final long serialVersionUID = 1L;

	private int code;
	private String content;
	private String errorMsg;
	private String errorCode2;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorCode2() {
		return errorCode2;
	}

	public void setErrorCode2(String errorCode2) {
		this.errorCode2 = errorCode2;
	}
}
