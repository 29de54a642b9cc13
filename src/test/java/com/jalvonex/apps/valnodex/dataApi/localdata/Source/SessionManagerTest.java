/*
 * Checks the session cookie path. With cookies cleared, SessionManager reports the user as signed
 * out, and a sign-in against the stub server makes it report signed in. A verifySession request
 * sent through an HttpGroup then returns the signed-in buyer's name. The listener records the body
 * or the error in atomic references, which are read after HttpGroup.waitIdle.
 */
package com.jalvonex.apps.valnodex.dataApi.localdata.Source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.HttpGroupUtils;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

/**
 * A reply that sets cookie u signs the user in, and later requests carry it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SessionManagerTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	@Before
	public void setUp() throws Exception {
		// The app's stores stay open across tests: start signed out.
		new CookieStore(AppContext.getInstance()).clearCookie();
	}

	@Test
	public void cookieUFromTheReplySignsInAndLaterRequestsSendIt() throws Exception {
		HttpGroup group = HttpGroupUtils.getHttpGroupaAsynPool();
		// The group is given a live activity before any request is added.
		group.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		assertFalse(SessionManager.isAuth());

		AppLogin.quickSignedIn(server.server(), "13900000008");
		assertTrue(SessionManager.isAuth());

		// Final holders let the anonymous listener hand its results back to the test.
		final AtomicReference<String> body = new AtomicReference<String>();
		final AtomicReference<HttpGroup.HttpError> error = new AtomicReference<HttpGroup.HttpError>();
		HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
		setting.setBaseUrl(Constant.AUTH_URL);
		setting.putMapParams("method", "verifySession");
		setting.putMapParams("cookie_need_auth", "1");
		setting.putMapParams("auth_type", "1");
		setting.putMapParams("cookie_scope", "11202");
		setting.putMapParams("check_level", "2");
		setting.setListener(new HttpGroup.OnCommonListener() {
			@Override
			public void onReady(HttpGroup.HttpSettingParams params) {
			}

			@Override
			public void onEnd(HttpGroup.HttpResponse response) {
				body.set(response.getString());
			}

			@Override
			public void onError(HttpGroup.HttpError e) {
				error.set(e);
			}
		});
		group.add(setting);
		// Waits up to 10 seconds for the request to finish before the holders are read.
		assertTrue(HttpGroup.waitIdle(10000));

		assertEquals(null, error.get());
		assertNotNull(body.get());
		// The reply names the buyer who signed in, so the cookie was sent with the request.
		assertTrue(body.get(), body.get().contains("\"buyerName\":\"13900000008\""));
	}
}
