package com.jalvonex.apps.valnodex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalvonex.apps.valnodex.utils.config.AppContextHelper;

/**
 * The state of the device's network.
 */
public class NetUtils {

	/**
	 * True when the active network is Wi-Fi.
	 */
	public static boolean isWifi() {
		ConnectivityManager manager = (ConnectivityManager) AppContextHelper.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
