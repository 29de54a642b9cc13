package com.jalvonex.apps.valnodex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CookieStore;
import com.valnodex.app.core.frame.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Values kept in the application's preferences file, the same file that AppContext reads and
 * writes, and the sign-out that clears the user's part of them.
 */
public class CommonBase {

	private static final String PREFERENCES_NAME = "com.jalvonex.apps.valnodex";
	/** Prefix of the keys that belong to the signed-in user. */
	private static final String USER_KEY_PREFIX = "USER_";

	private static SharedPreferences preferences() {
		return AppContext.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static String getLocalString(String key, String defValue) {
		return preferences().getString(key, defValue);
	}

	public static boolean setLocalString(String key, String value) {
		return preferences().edit().putString(key, value).commit();
	}

	public static boolean getBooleanFromPreference(String key, boolean defValue) {
		return preferences().getBoolean(key, defValue);
	}

	public static boolean setLocalBoolean(String key, boolean value) {
		return preferences().edit().putBoolean(key, value).commit();
	}

	/**
	 * Signs the user out: removes every USER_* preference and the stored cookies, so
	 * SessionManager.isAuth() is false afterwards.
	 */
	public static void clearUserData() {
		SharedPreferences sharedPreferences = preferences();
		List<String> userKeys = new ArrayList<String>();
		for (String key : sharedPreferences.getAll().keySet()) {
			if (key.startsWith(USER_KEY_PREFIX)) {
				userKeys.add(key);
			}
		}
		SharedPreferences.Editor editor = sharedPreferences.edit();
		for (String key : userKeys) {
			editor.remove(key);
		}
		editor.commit();
		new CookieStore(AppContext.getInstance()).clearCookie();
	}
}
