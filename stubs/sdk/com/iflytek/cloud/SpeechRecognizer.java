// Stand-in for the iFlytek speech recognizer (SDK not served by any registry): it takes
// parameters and never recognizes anything.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		return new SpeechRecognizer();
	}

	public boolean setParameter(String key, String value) {
		return true;
	}
}
