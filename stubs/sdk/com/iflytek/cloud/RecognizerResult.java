// Stand-in for the iFlytek speech SDK's recognition result (SDK not served by any registry); the
// stand-in never produces one.
package com.iflytek.cloud;

public class RecognizerResult {

	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
