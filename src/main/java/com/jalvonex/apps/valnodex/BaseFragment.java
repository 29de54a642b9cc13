package com.jalvonex.apps.valnodex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * Base of the newer version's fragments: a main-thread handler whose messages go to
 * {@link #mhandleMessage(Message)}, and post methods that run tasks on the main thread.
 */
public abstract class BaseFragment extends Fragment {

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			mhandleMessage(msg);
		}
	};

	protected abstract void mhandleMessage(Message msg);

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
