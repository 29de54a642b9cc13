// Stand-in for the Baidu auto-update SDK, which no registry serves: a check always answers
// "no update" and there is never anything to download.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAutoUpdateSDK {

	public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCheckUpdateCallback(null, null);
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
