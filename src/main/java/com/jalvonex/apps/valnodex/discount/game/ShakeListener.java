package com.jalvonex.apps.valnodex.discount.game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Watches the accelerometer for a shake. While the phone is being shaken it reports
 * {@link OnShakeListener#onProgress()}; when the shaking has ended it reports
 * {@link OnShakeListener#onComplete()} if it lasted long enough to count, otherwise
 * {@link OnShakeListener#onStop()}. Readings arrive only between {@link #start()} and
 * {@link #stop()}.
 */
public class ShakeListener implements SensorEventListener {

	public interface OnShakeListener {
		/** A shake ended too soon to count. */
		void onStop();

		/** The phone is being shaken. */
		void onProgress();

		/** A shake long enough to count has ended. */
		void onComplete();
	}

	/** Acceleration, in units of gravity, above which the phone counts as being shaken. */
	private static final float SHAKE_G_FORCE = 2.0f;
	/** The shaking has ended when no reading passed the threshold for this long. */
	private static final long QUIET_MS = 500;
	/** Shortest shake that counts. */
	private static final long MIN_SHAKE_MS = 600;
	/** onProgress is reported at most this often. */
	private static final long PROGRESS_INTERVAL_MS = 500;

	private final SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	/** When the current shake began, 0 while the phone is not being shaken. */
	private long shakeStart;
	private long lastShake;
	private long lastProgress;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeCompleteListener(OnShakeListener onShakeListener) {
		this.onShakeListener = onShakeListener;
	}

	/**
	 * Starts listening to the accelerometer (does nothing on a device without one).
	 */
	public void start() {
		shakeStart = 0;
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/**
	 * Stops listening; a shake in progress is forgotten.
	 */
	public void stop() {
		sensorManager.unregisterListener(this);
		shakeStart = 0;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long now = SystemClock.uptimeMillis();
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float gForce = (float) Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		if (gForce > SHAKE_G_FORCE) {
			if (shakeStart == 0) {
				shakeStart = now;
			}
			lastShake = now;
			if (now - lastProgress >= PROGRESS_INTERVAL_MS) {
				lastProgress = now;
				if (onShakeListener != null) {
					onShakeListener.onProgress();
				}
			}
		} else if (shakeStart != 0 && now - lastShake >= QUIET_MS) {
			boolean longEnough = lastShake - shakeStart >= MIN_SHAKE_MS;
			shakeStart = 0;
			if (onShakeListener != null) {
				if (longEnough) {
					onShakeListener.onComplete();
				} else {
					onShakeListener.onStop();
				}
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
