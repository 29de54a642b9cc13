package com.valnodex.app.core.utils;

import android.app.Activity;
import android.content.Context;

import com.valnodex.app.core.frame.AppContext;

/**
 * Per-screen view rules of the older screens: whether a view is hidden and which text a message
 * shows. No rule is loaded in this build (their loader ran only from the older welcome screen,
 * which is left out), so every view keeps its layout state and every message is the app's own
 * string resource.
 */
public class ControllerViewUtils {

	/** Whether the view (or image) id is hidden on that screen: never without a rule. */
	public static boolean isHideView(Class<?> page, int id) {
		return false;
	}

	/** The message for that screen (a class, or a name) and string id. */
	public static String setTextMessage(Object page, int resId, Context context) {
		return context.getString(resId);
	}

	public static String showMessages(Class<?> page, int resId) {
		return AppContext.getInstance().getString(resId);
	}

	/** Shows or hides the view by the screen's rule: without a rule it stays as laid out. */
	public static void controlActivityView(Activity activity, Class<?> page, int viewId) {
	}
}
