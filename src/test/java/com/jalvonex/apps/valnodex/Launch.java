package com.jalvonex.apps.valnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalvonex.apps.valnodex.utils.HttpGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: the launch of the app (the permissions the start screen asks for are granted as
 * a user would, and the start screen is started from the launcher intent; it loads the areas), the
 * start of each screen that a screen asked for, and the return of a finished screen's result.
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

	/**
	 * The screen that {@code from} started last, which must be of the type, started as the host
	 * would, its requests done; the list of started screens is emptied.
	 */
	public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(type.getSimpleName() + " was not started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		shadowOf(from).clearNextStartedActivities();
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Hands the finished screen's result back to the screen that started it for a result. */
	public static void returnTo(Activity caller, Activity finished) throws InterruptedException {
		assertTrue(finished.getClass().getSimpleName() + " is not finishing", finished.isFinishing());
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		settle();
	}
}
