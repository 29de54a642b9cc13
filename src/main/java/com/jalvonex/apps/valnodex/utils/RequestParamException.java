package com.jalvonex.apps.valnodex.utils;

/**
 * Request parameters that cannot be read into an input bean.
 */
public class RequestParamException extends Exception {

	public RequestParamException(String message) {
		super(message);
	}
}
