// Stand-in for the Baidu auto-update SDK, which no registry serves: a check answers "no update"
// unless a test has handed it one, and a download always fails.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAutoUpdateSDK {

	private static AppUpdateInfo nextUpdate;

	/** For tests: the next check reports an update with this change log (once). */
	public static synchronized void setNextUpdate(String changeLog) {
		nextUpdate = new AppUpdateInfo(changeLog);
	}

	public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
		final AppUpdateInfo update;
		synchronized (BDAutoUpdateSDK.class) {
			update = nextUpdate;
			nextUpdate = null;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCheckUpdateCallback(update, null);
			}
		});
	}

	public static void cpUpdateDownload(Context context, AppUpdateInfo info,
			final CPUpdateDownloadCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onFail(new IllegalStateException("no update service"), "no update service");
			}
		});
	}
}
