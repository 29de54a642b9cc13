// Stand-in for the MagicWindow SDK's session tracking (SDK not served by any registry): accepted
// and ignored.
package com.zxinsight;

import android.content.Context;

public class Session {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
