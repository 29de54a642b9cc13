// Stand-in for the iFlytek dictation dialog (SDK not served by any registry): with no recognition
// engine here, showing it reports an error to its listener at once and shows nothing.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog {

	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		listener.onError(new SpeechError());
	}
}
