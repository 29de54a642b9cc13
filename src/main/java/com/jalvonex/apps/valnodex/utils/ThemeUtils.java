package com.jalvonex.apps.valnodex.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.jalvonex.apps.valnodex.R;

/**
 * The window colours of the app's screens.
 */
public class ThemeUtils {

	/** Colours the status bar in the app's dark primary colour (Lollipop and later). */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void updataTheme(Activity activity) {
		if (ApiHelper.HAS_LOLLIPOP) {
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
		}
	}
}
