// Stand-in for the Alipay SDK's PayTask (no registry serves the SDK): it pays nothing and
// answers "not paid" unless a test has set the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** The answer when no test has set one: the payment was left (not paid). */
	static final String NOT_PAID = "resultStatus={6001};memo={};result={}";

	private static String nextResult;

	public PayTask(Activity activity) {
	}

	/** Answers the next result a test has set, once, else "not paid". */
	public String pay(String payInfo, boolean showLoading) {
		synchronized (PayTask.class) {
			String result = nextResult;
			nextResult = null;
			return result != null ? result : NOT_PAID;
		}
	}

	/** For tests: the text the next pay call answers (null goes back to "not paid"). */
	public static synchronized void setNextResult(String result) {
		nextResult = result;
	}
}
