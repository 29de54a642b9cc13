/*
 * Configures the static UmengUpdateAgent for three version-check entry points; every call changes
 * shared agent settings, so a later call sees flags an earlier one left.
 */
package com.valnodex.app.umeng;

import android.content.Context;

import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

public class UmengUtils {

	public static void autoCheckAppVersion(Context context,
			UmengDialogButtonListener dialogButtonListener,
			UmengUpdateListener umengUpdateListener) {
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// With a null context no check runs and no listeners are registered, but the Wi-Fi flag
		// has still been changed.
		if (context != null) {
			UmengUpdateAgent.update(context);
			UmengUpdateAgent.setDialogListener(dialogButtonListener);
			UmengUpdateAgent.setUpdateListener(umengUpdateListener);
		}
	}

	public static void manualCheckAppVersion(Context context,
			UmengUpdateListener umengUpdateListener) {
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.forceUpdate(context);
		// Clears any dialog listener left by autoCheckAppVersion.
		UmengUpdateAgent.setDialogListener(null);
		UmengUpdateAgent.setUpdateListener(umengUpdateListener);
	}

	public static void checkAppVersion(Context context,
			UmengUpdateListener umengUpdateListener) {
		manualCheckAppVersion(context, umengUpdateListener);
		// The popup flag is set only after the forced check has been started.
		UmengUpdateAgent.setUpdateAutoPopup(false);
	}
}
