/*
 * Static lookups on the application context from AppContext.getInstance(): the channel meta-data
 * and the version name of the app's own package, both read through PackageManager. A
 * NameNotFoundException gives null for the channel and an empty string for the version.
 */
package com.jalvonex.apps.valnodex.utils.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.valnodex.app.core.frame.AppContext;

/**
 * The application context and what the manifest says about the app.
 */
public class AppContextHelper {

	public static Context getContext() {
		return AppContext.getInstance();
	}

	/**
	 * The manifest's meta-data UMENG_CHANNEL, or null when it is missing.
	 */
	public static String getMetaValue() {
		Context context = getContext();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest's application declares no meta-data, so it is
			// checked before get.
			if (info.metaData == null) {
				return null;
			}
			Object value = info.metaData.get("UMENG_CHANNEL");
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersionName() {
		Context context = getContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
