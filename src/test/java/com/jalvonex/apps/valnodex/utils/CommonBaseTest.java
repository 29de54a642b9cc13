/*
 * Quick-signs in a new number, stores three preferences, then calls clearUserData. It checks that
 * the session and the two user keys are gone, while the current-city key keeps its value.
 */
package com.jalvonex.apps.valnodex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * Signing out drops the session and the user's preferences, and nothing else.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CommonBaseTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	@Test
	public void clearUserDataSignsOutAndClearsTheUserPreferences() throws Exception {
		// The preferences are written after sign-in, so they hold these values no matter what
		// sign-in stored under the same keys.
		AppLogin.quickSignedIn(server.server(), "13900000009");
		CommonBase.setLocalString("USER_BUYER_ID", "9");
		CommonBase.setLocalString("USER_NICKNAME", "小明");
		CommonBase.setLocalString("CURRENT_CITY_KEY", "北京市");
		assertTrue(SessionManager.isAuth());

		CommonBase.clearUserData();

		assertFalse(SessionManager.isAuth());
		// A cleared key reads back as the default passed in, here the empty string.
		assertEquals("", CommonBase.getLocalString("USER_BUYER_ID", ""));
		assertEquals("", CommonBase.getLocalString("USER_NICKNAME", ""));
		assertEquals("北京市", CommonBase.getLocalString("CURRENT_CITY_KEY", ""));
	}
}
