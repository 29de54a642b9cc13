package com.jalvonex.apps.valnodex.utils.cdown;

/**
 * A countdown to a start time and then to an end time, both in milliseconds of
 * System.currentTimeMillis(). The listener runs on the main thread: changed once a second with the
 * time left and that time as {hours, minutes, seconds}, finish when a phase ends. A start time that
 * has passed skips the first phase.
 */
public class MiaoshaUtil {

	/** The phase counting down to the start time. */
	public static final int WHAT_START = 0;
	/** The phase counting down to the end time. */
	public static final int WHAT_END = 1;

	public interface CountDownListener {

		void changed(MyCountdownTimer timer, long residueTime, long[] threeTimePoint, int what);

		/**
		 * Called when a phase ends; endRemainTime is the time left to the end time. The return
		 * value is not used.
		 */
		boolean finish(MyCountdownTimer timer, long endRemainTime, int what);
	}

	private MyCountdownTimer timer;

	/**
	 * Starts the countdown, cancelling the one this object ran before.
	 */
	public void setCountdown(long startTime, final long endTime, final CountDownListener listener) {
		countdownCancel();
		if (startTime > System.currentTimeMillis()) {
			start(startTime, WHAT_START, endTime, listener, new Runnable() {
				@Override
				public void run() {
					start(endTime, WHAT_END, endTime, listener, null);
				}
			});
		} else {
			start(endTime, WHAT_END, endTime, listener, null);
		}
	}

	private void start(long time, final int what, final long endTime, final CountDownListener listener,
			final Runnable next) {
		timer = new MyCountdownTimer(time, new MyCountdownTimer.Callback() {
			@Override
			public void onTick(MyCountdownTimer t, long remainTime) {
				listener.changed(t, remainTime, threeTimePoint(remainTime), what);
			}

			@Override
			public void onFinish(MyCountdownTimer t) {
				listener.finish(t, Math.max(0, endTime - System.currentTimeMillis()), what);
				if (next != null && timer == t) {
					next.run();
				}
			}
		});
		timer.start();
	}

	/**
	 * Hours, minutes and seconds of a time span in milliseconds.
	 */
	private static long[] threeTimePoint(long millis) {
		long seconds = millis / 1000;
		return new long[] { seconds / 3600, seconds % 3600 / 60, seconds % 60 };
	}

	public void countdownCancel() {
		if (timer != null) {
			timer.cancel();
		}
	}

}
