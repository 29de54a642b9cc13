package com.alipay.android.app.lib;

/**
 * Reads the text that PayTask.pay answers, such as "resultStatus={9000};memo={};result={}".
 */
public class Result {

	private static final String STATUS_START = "resultStatus={";

	/** The code inside resultStatus={...}, or null when the text holds none. */
	public String resultStatus;

	public Result(String rawResult) {
		if (rawResult == null) {
			return;
		}
		int start = rawResult.indexOf(STATUS_START);
		if (start < 0) {
			return;
		}
		start += STATUS_START.length();
		int end = rawResult.indexOf('}', start);
		if (end >= 0) {
			resultStatus = rawResult.substring(start, end);
		}
	}
}
