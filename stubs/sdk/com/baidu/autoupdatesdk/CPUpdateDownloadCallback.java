// Stand-in for the Baidu auto-update SDK's download callback (SDK not served by any registry).
package com.baidu.autoupdatesdk;

public interface CPUpdateDownloadCallback {

	void onStart();

	void onPercent(int percent, long rcvLen, long fileSize);

	void onDownloadComplete(String path);

	void onFail(Throwable error, String message);

	void onStop();
}
