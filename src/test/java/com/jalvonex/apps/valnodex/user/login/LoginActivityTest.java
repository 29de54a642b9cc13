/*
 * Checks LoginActivity as it is reached from the "my" tab of a freshly started, signed-out app: a
 * wrong password, third-party sign-in through UMShareAPI, and quick login of a number not in the
 * seed. Success is judged by the screen finishing with RESULT_OK while SessionManager reports a
 * session. Failure is judged by the screen staying open, unauthenticated, with the server's toast.
 */
package com.jalvonex.apps.valnodex.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServerRule;

/**
 * The login screen from the "my" page: a wrong password keeps it open with the server's message;
 * the quick login of a new buyer; QQ and Weibo sign-in, cancelled or with an identity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * A new rule per test, so users created by quick login don't leak into other tests.
	 */
	@Rule
	public final StubServerRule server = new StubServerRule();

	@Test
	public void wrongPasswordStaysWithTheServersMessage() throws Exception {
		LoginActivity login = AppLogin.openLogin(AppLogin.start().get());
		// The seed buyer with a password other than PASSWORD; the toast shows the message from the
		// server's reply.
		AppLogin.submit(login, AppLogin.BUYER, "654321");
		assertFalse(login.isFinishing());
		assertFalse(SessionManager.isAuth());
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thirdPartySignInCancelledStaysAndWithAnIdentitySignsIn() throws Exception {
		LoginActivity login = AppLogin.openLogin(AppLogin.start().get());
		// No identity is set for QQ, so the sign-in ends as cancelled and the screen stays open.
		login.findViewById(R.id.login_qq).performClick();
		Launch.settle();
		assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		Map<String, String> identity = new HashMap<String, String>();
		identity.put("uid", "wb42");
		identity.put("name", "微博用户");
		identity.put("accessToken", "token42");
		// The preset identity is cleared in finally, so it does not carry into other tests even if
		// the click throws.
		UMShareAPI.setIdentity(SHARE_MEDIA.SINA, identity);
		try {
			login.findViewById(R.id.login_sina).performClick();
			Launch.settle();
		} finally {
			UMShareAPI.setIdentity(SHARE_MEDIA.SINA, null);
		}
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(SessionManager.isAuth());
		// The Weibo name becomes the stored nickname.
		assertEquals("微博用户", CommonBase.getLocalString("USER_NICKNAME", ""));
	}

	@Test
	public void quickLoginOfANewBuyerSignsInAndStoresTheArea() throws Exception {
		LoginActivity login = AppLogin.openLogin(AppLogin.start().get());
		// The agreement is still unticked, so Next with only a number must stop on the agreement
		// toast.
		login.findViewById(R.id.btn_quick_login).performClick();
		QuickLoginActivity quick = Launch.next(login, QuickLoginActivity.class);
		((EditText) quick.findViewById(R.id.edit_phone_number)).setText("13900000007");
		quick.findViewById(R.id.btn_phone_next).performClick();
		Launch.settle();
		assertEquals("请同意示例商城用户协议", ShadowToast.getTextOfLatestToast());

		quick.findViewById(R.id.isAgree_protocol).performClick();
		// A null wrong code makes smsCode use the code the server recorded for this number.
		AppLogin.smsCode(quick, server.server(), "13900000007", null);
		assertEquals(Activity.RESULT_OK, shadowOf(quick).getResultCode());
		// An unknown number becomes a new user record, and the area is stored on it as "regional".
		assertTrue(server.server().getState().users.get("13900000007").has("regional"));
		// returnTo hands the quick login's result to the login screen, which then finishes with
		// RESULT_OK as well.
		Launch.returnTo(login, quick);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}
}
