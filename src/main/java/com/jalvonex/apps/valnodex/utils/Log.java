package com.jalvonex.apps.valnodex.utils;

/**
 * The app's log: debug, info and verbose lines are written only in debug builds
 * (Constant.DEBUG); warnings and errors always.
 */
public class Log {

	/** Whether debug lines are written; callers test it before building a costly message. */
	public static boolean D = Constant.DEBUG;

	public static void d(String tag, String msg) {
		if (Constant.DEBUG) {
			android.util.Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (Constant.DEBUG) {
			android.util.Log.i(tag, String.valueOf(msg));
		}
	}

	public static void v(String tag, String msg) {
		if (Constant.DEBUG) {
			android.util.Log.v(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable throwable) {
		android.util.Log.e(tag, String.valueOf(msg), throwable);
	}
}
