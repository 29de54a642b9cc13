/*
 * Checks that each start sends this installation's push registration id to the stub server. The id
 * is bound while a buyer is signed in, and the binding is dropped from the server's pushBindings
 * once user data is cleared and the app starts again.
 */
package com.jalvonex.apps.valnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.jalvonex.apps.valnodex.utils.CommonBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServerRule;

/**
 * The start binds this installation's push registration id to the signed-in buyer, and unbinds it
 * once the session is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomePushBindTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	@Test
	public void startBindsTheRegistrationIdWhenSignedInAndUnbindsItWhenSignedOut() throws Exception {
		AppLogin.signedIn(AppLogin.BUYER, AppLogin.PASSWORD);
		Launch.welcome();
		String id = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
		assertFalse(id.isEmpty());
		// The server records the binding under the registration id.
		assertEquals("1", server.server().getState().pushBindings.get(id));

		CommonBase.clearUserData();
		Launch.welcome();
		// The id stays the same across starts, so the second check looks up the same key.
		assertEquals(id, JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()));
		assertFalse(server.server().getState().pushBindings.containsKey(id));
	}
}
