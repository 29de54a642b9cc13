package com.jalvonex.apps.valnodex.utils;

import android.os.Build;

/**
 * The platform features available on this device.
 */
public class ApiHelper {

	public static final boolean HAS_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
}
