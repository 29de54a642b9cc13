package com.jalvonex.apps.valnodex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Conversions between dp and pixels, and the screen size in pixels.
 */
public class DPIUtil {

	/** Set by the application at start; until then the system's density is used. */
	private static float density = -1f;

	public static void setDensity(float value) {
		density = value;
	}

	private static DisplayMetrics metrics() {
		return Resources.getSystem().getDisplayMetrics();
	}

	private static float density() {
		return density > 0 ? density : metrics().density;
	}

	public static int dip2px(float dp) {
		return (int) (dp * density() + 0.5f);
	}

	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The screen width in pixels. */
	public static int getWidth() {
		return metrics().widthPixels;
	}

	/** The screen height in pixels. */
	public static int getHeight() {
		return metrics().heightPixels;
	}
}
