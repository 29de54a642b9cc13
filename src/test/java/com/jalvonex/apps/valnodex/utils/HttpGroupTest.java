/*
 * Adds requests to a group from HttpGroupUtils' async pool and checks which Recorder callback each
 * one ends in. The requests go either to the server that the class's StubServerRule runs or to a
 * closed port. A test builds a setting, adds it, then calls finish, which waits for the group to
 * go idle and then drains the main looper; only after that are the recorder, dialog and toast
 * read. The first test holds onReady open through goOn, so it can see the dialog while the request
 * is still running.
 */
package com.jalvonex.apps.valnodex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.valnodex.app.core.frame.AppContext;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

/**
 * Every server call ends in onEnd or onError as the stand-in server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class HttpGroupTest {

	/**
	 * One server serves the whole class; JUnit requires a class rule to be a public static field,
	 * and the second test hands it to AppLogin to sign in.
	 */
	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	/** Records what the listener is handed. */
	static class Recorder implements HttpGroup.OnCommonListener {
		final AtomicReference<String> body = new AtomicReference<String>();
		final AtomicReference<HttpGroup.HttpError> error = new AtomicReference<HttpGroup.HttpError>();
		final CountDownLatch ready = new CountDownLatch(1);
		/**
		 * The test sets this before adding the request; it is volatile because onReady may read it
		 * on another thread. If it is left null, onReady returns at once.
		 */
		volatile CountDownLatch goOn;

		@Override
		public void onReady(HttpGroup.HttpSettingParams params) {
			ready.countDown();
			if (goOn != null) {
				try {
					goOn.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}

		@Override
		public void onEnd(HttpGroup.HttpResponse response) {
			body.set(response.getString());
		}

		@Override
		public void onError(HttpGroup.HttpError e) {
			error.set(e);
		}
	}

	static HttpGroup group(Activity activity) {
		HttpGroup group = HttpGroupUtils.getHttpGroupaAsynPool();
		group.setActivity(activity);
		return group;
	}

	/**
	 * The order matters: the group must be idle first, so every callback or dialog change it
	 * posted to the main looper is already queued when the looper is drained.
	 */
	static void finish() throws InterruptedException {
		assertTrue(HttpGroup.waitIdle(10000));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void resultIdZeroEndsInOnEndWithTheBodyWhileAProgressDialogShows() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Recorder recorder = new Recorder();
		recorder.goOn = new CountDownLatch(1);
		HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
		setting.setFinalUrl(Constant.ADDRESS_URL + "?method=getAllGeo");
		setting.setIsPost(false);
		setting.setEffect(1);
		setting.setListener(recorder);
		group(activity).add(setting);

		// Once ready has counted down, onReady has run and is held on goOn, so the request cannot
		// finish yet; idling the main looper then lets the dialog show.
		assertTrue(recorder.ready.await(10, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());

		recorder.goOn.countDown();
		finish();
		assertFalse(dialog.isShowing());
		assertNull(recorder.error.get());
		// The body is passed as the failure message, so a wrong reply is printed in full.
		assertTrue(recorder.body.get(), recorder.body.get().contains("\"geoName\":\"朝阳区\""));
	}

	@Test
	public void resultId108002EndsInOnErrorWithItsCodeAndMessageAndAToast() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HttpGroup group = group(activity);
		AppLogin.quickSignedIn(SERVER.server(), "13900000007");

		Recorder recorder = new Recorder();
		HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
		setting.setBaseUrl(Constant.AUTH_URL);
		setting.setNotifyUser(true);
		setting.putMapParams("req_str", "{\"scope\":\"11202\",\"nickName\":\"小明\"}");
		setting.putMapParams("method", "updateNickName");
		setting.setListener(recorder);
		group.add(setting);
		finish();

		assertNull(recorder.body.get());
		assertEquals(108002, recorder.error.get().getJsonCode());
		assertEquals(HttpGroup.ERROR_RESULT, recorder.error.get().getErrorCode());
		assertEquals("昵称已经存在", recorder.error.get().getMessage());
		assertEquals("昵称已经存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noServerEndsInOnErrorWithTheNoConnectionCode() throws Exception {
		// Port 0 lets the system pick a free port; closing it at once leaves a port that nothing
		// listens on, so the connection is refused.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		Recorder recorder = new Recorder();
		HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
		setting.setBaseUrl("http://127.0.0.1:" + closedPort + "/address/MainServlet");
		setting.putMapParams("method", "getAllGeo");
		setting.setListener(recorder);
		group(Robolectric.buildActivity(Activity.class).setup().get()).add(setting);
		finish();

		assertNull(recorder.body.get());
		assertEquals(HttpGroup.ERROR_NO_CONNECTION, recorder.error.get().getErrorCode());
		// No reply was read, so there is no resultID; the JSON code is 0, unlike the 108002 in the
		// second test.
		assertEquals(0, recorder.error.get().getJsonCode());
	}
}
