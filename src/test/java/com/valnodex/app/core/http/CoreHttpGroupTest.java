/*
 * Sends one GET to a closed local port through the static HttpGroup and records every error code
 * the listener hears, then checks that code list and the toast.
 */
package com.valnodex.app.core.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valnodex.app.core.frame.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The older screens' requests: with no server, the error listener hears code 5 once.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreHttpGroupTest {

	@Test
	public void serverDownEndsInOnErrorWithCode5() throws Exception {
		Robolectric.setupActivity(BaseActivity.class);
		// Binding port 0 gets a free port; closing it leaves nothing listening there.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();

		// A list rather than one value, so a second onError call would show up as a longer list.
		final List<Integer> codes = new ArrayList<Integer>();
		HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
		setting.setFinalUrl("http://127.0.0.1:" + port + "/index.php");
		setting.setPost(false);
		setting.setParamMaps(new HashMap<String, Object>());
		setting.setOnErrorListener(new HttpGroup.OnErrorListener() {
			@Override
			public void onError(HttpError error) {
				codes.add(error.getErrorCode());
			}
		});
		HttpGroup.add(setting);
		// Its result is not checked; the main looper is drained afterwards so that callbacks and
		// the toast posted there have run.
		HttpGroup.waitIdle(10000);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Collections.singletonList(5), codes);
		assertEquals("   请检查网络！", ShadowToast.getTextOfLatestToast());
	}
}
