package com.jalvonex.apps.valnodex.utils.cdown;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down to a point in time (milliseconds of System.currentTimeMillis()), calling its
 * callback once a second and at the end, on the main thread.
 */
public class MyCountdownTimer {

	interface Callback {

		void onTick(MyCountdownTimer timer, long remainTime);

		void onFinish(MyCountdownTimer timer);
	}

	private static final long INTERVAL = 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final long endTime;
	private final Callback callback;
	private boolean cancelled;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (cancelled) {
				return;
			}
			long remain = endTime - System.currentTimeMillis();
			if (remain <= 0) {
				cancelled = true;
				callback.onFinish(MyCountdownTimer.this);
				return;
			}
			callback.onTick(MyCountdownTimer.this, remain);
			if (!cancelled) {
				handler.postDelayed(this, Math.min(INTERVAL, remain));
			}
		}
	};

	MyCountdownTimer(long endTime, Callback callback) {
		this.endTime = endTime;
		this.callback = callback;
	}

	void start() {
		handler.post(tick);
	}

	public void cancel() {
		cancelled = true;
		handler.removeCallbacks(tick);
	}

}
