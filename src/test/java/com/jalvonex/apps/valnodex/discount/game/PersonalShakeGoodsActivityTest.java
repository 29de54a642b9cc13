/*
 * Drives the shake screen through Robolectric's shadow sensor manager: the test adds an
 * accelerometer, launches the screen and sends sensor events to every registered listener,
 * advancing the shadow clock between them so the screen sees a shake and then stillness. The
 * vibration pattern and the count read by a second screen show that the try was made and used the
 * chance. The second test checks that a listener is registered only while the screen is resumed.
 */
package com.jalvonex.apps.valnodex.discount.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.AppLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.StubServerRule;

/**
 * The shake: today's chances; a shake of the phone vibrates and sends the try, which uses the
 * chance; with none left a shake shows the no-chance popup, whose button closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalShakeGoodsActivityTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow of this manager records the listeners the screen registers and lets the test send
	 * events to them.
	 */
	private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);

	private static PersonalShakeGoodsActivity launch() throws InterruptedException {
		// Settling after setup waits for the chance count from the server.
		PersonalShakeGoodsActivity activity = Robolectric.buildActivity(PersonalShakeGoodsActivity.class).setup().get();
		Launch.settle();
		return activity;
	}

	/** Shakes hard for 0.7 s, then holds the phone still. */
	private void shake(Sensor accelerometer) throws InterruptedException {
		ShadowSensorManager shadow = shadowOf(sensors);
		// Eight readings 100 ms of shadow clock apart: 700 ms from the first to the last, with 800
		// ms advanced in all.
		for (int i = 0; i < 8; i++) {
			// An x reading of 30 is about three times gravity, far beyond a phone at rest.
			shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 5f, 9.8f}).build());
			ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		}
		// After this 600 ms, the still reading arrives 700 ms after the last shaking one.
		ShadowSystemClock.advanceBy(Duration.ofMillis(600));
		// Gravity alone on z: the phone lying still.
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.8f}).build());
		// Settle waits for the try that the shake sent.
		Launch.settle();
	}

	@Test
	public void aShakeUsesTheChanceThenTheNoChancePopupCloses() throws Exception {
		// The accelerometer is added before the screen starts so that it exists when the screen
		// registers its listener.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		AppLogin.signedIn(AppLogin.BUYER, AppLogin.PASSWORD);
		PersonalShakeGoodsActivity activity = launch();
		assertEquals("今日还剩 1 次", ((TextView) activity.findViewById(R.id.shake_tvnum)).getText().toString());

		shake(accelerometer);
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		// In a Vibrator pattern the first value is the wait before vibrating, then on and off
		// times alternate: wait 500, on 200, off 500, on 200.
		assertArrayEquals(new long[]{500, 200, 500, 200}, shadowOf(vibrator).getPattern());

		// the try used the day's chance
		PersonalShakeGoodsActivity again = launch();
		// A fresh screen loads the count from the server, so its text shows that the chance is
		// spent.
		assertEquals("您的次数已用尽", ((TextView) again.findViewById(R.id.shake_tvnum)).getText().toString());
		shake(accelerometer);
		// With none left, the shake opens the no-chance popup.
		PopupWindow none = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		none.getContentView().findViewById(R.id.guagua_out).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void leavingTheScreenStopsTheShakeListenerUntilItResumes() throws Exception {
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		AppLogin.signedIn(AppLogin.BUYER, AppLogin.PASSWORD);
		ActivityController<PersonalShakeGoodsActivity> shake = Robolectric.buildActivity(PersonalShakeGoodsActivity.class).setup();
		Launch.settle();
		// A listener is registered once setup has resumed the screen; pause removes it and resume
		// adds it back.
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
		shake.pause();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		shake.resume();
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
	}
}
