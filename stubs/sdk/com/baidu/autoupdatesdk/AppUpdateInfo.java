// Stand-in for the Baidu auto-update SDK's update description (SDK not served by any registry);
// the stand-in check never reports one.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {

	private int appVersionCode;
	private String appChangeLog;
	private String appUrl;

	public int getAppVersionCode() {
		return appVersionCode;
	}

	public String getAppChangeLog() {
		return appChangeLog;
	}

	public String getAppUrl() {
		return appUrl;
	}
}
