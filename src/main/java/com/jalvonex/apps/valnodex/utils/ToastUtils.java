package com.jalvonex.apps.valnodex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalvonex.apps.valnodex.utils.config.AppContextHelper;

/**
 * Short toasts that may be asked for from any thread: they are shown on the main thread.
 */
public class ToastUtils {

	private static Handler mainHandler;

	private static synchronized Handler mainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	public static void show(final String message) {
		mainHandler().post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AppContextHelper.getContext(), message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void show(int resId) {
		Context context = AppContextHelper.getContext();
		show(context.getString(resId));
	}
}
