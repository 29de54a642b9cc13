package com.jalvonex.apps.valnodex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.HttpGroupUtils;
import com.valnodex.app.core.frame.AppContext;

/**
 * Base of the newer version's activities: one HttpGroup per activity (its progress dialog and
 * toasts are shown by this activity), a main-thread handler, and the application's activity list.
 */
public class MyBaseActivity extends AppCompatActivity {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private HttpGroup httpGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.addTempActiviyts(this);
		AppContext.getInstance().getInjector().injectMembers(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContext.getInstance().setMyBaseActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppContext.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * The HttpGroup of this activity, made on first use.
	 */
	public HttpGroup getHttpGroupaAsynPool() {
		if (httpGroup == null) {
			httpGroup = HttpGroupUtils.getHttpGroupaAsynPool();
			httpGroup.setActivity(this);
		}
		return httpGroup;
	}

	/**
	 * Runs the task on the main thread.
	 */
	public void post(Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * Runs the task on the main thread after the given delay in milliseconds.
	 */
	public void post(Runnable runnable, int delayMillis) {
		handler.postDelayed(runnable, delayMillis);
	}

}
