package com.jalvonex.apps.valnodex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalvonex.apps.valnodex.utils.HttpGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's launch of the app: the permissions the start screen asks for are granted as a user
 * would, and the start screen is started from the launcher intent; it loads the areas.
 */
public final class Launch {

	private Launch() {
	}

	public static WelcomeActivity welcome() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		settle();
		return welcome;
	}

	/**
	 * Lets the requests (of the newer and the older request pools) finish and their results reach
	 * the main thread, a few rounds deep.
	 */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 3; i++) {
			HttpGroup.waitIdle(10000);
			com.valnodex.app.core.http.HttpGroup.waitIdle(10000);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
