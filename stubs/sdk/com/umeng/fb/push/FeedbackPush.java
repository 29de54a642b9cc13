// Stand-in for the Umeng feedback SDK's push hook (SDK not served by any registry): accepted and
// ignored.
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {

	private static final FeedbackPush INSTANCE = new FeedbackPush();

	public static FeedbackPush getInstance(Context context) {
		return INSTANCE;
	}

	public void init(boolean debug) {
	}
}
