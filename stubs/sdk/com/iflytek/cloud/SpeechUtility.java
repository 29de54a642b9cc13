// Stand-in for the iFlytek speech SDK, which no registry serves: there is no recognition engine
// here; set-up is accepted and ignored.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	private static final SpeechUtility INSTANCE = new SpeechUtility();

	public static SpeechUtility createUtility(Context context, String params) {
		return INSTANCE;
	}
}
