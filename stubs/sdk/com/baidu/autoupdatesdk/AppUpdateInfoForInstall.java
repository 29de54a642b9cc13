// Stand-in for the Baidu auto-update SDK's downloaded-update description (SDK not served by any
// registry); the stand-in check never reports one.
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {

	private String appChangeLog;
	private String installPath;

	public String getAppChangeLog() {
		return appChangeLog;
	}

	public String getInstallPath() {
		return installPath;
	}
}
