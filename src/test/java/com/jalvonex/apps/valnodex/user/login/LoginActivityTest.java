package com.jalvonex.apps.valnodex.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.utils.AppLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * The login screen from the "my" page: a wrong password keeps it open with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	@Test
	public void wrongPasswordStaysWithTheServersMessage() throws Exception {
		LoginActivity login = AppLogin.openLogin(AppLogin.start().get());
		AppLogin.submit(login, AppLogin.BUYER, "654321");
		assertFalse(login.isFinishing());
		assertFalse(SessionManager.isAuth());
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}
}
