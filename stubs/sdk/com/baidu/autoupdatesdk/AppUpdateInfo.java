// Stand-in for the Baidu auto-update SDK's update description (SDK not served by any registry);
// the stand-in check reports one only when a test has set it.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {

	private int appVersionCode;
	private String appChangeLog;
	private String appUrl;

	AppUpdateInfo(String appChangeLog) {
		this.appChangeLog = appChangeLog;
	}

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
