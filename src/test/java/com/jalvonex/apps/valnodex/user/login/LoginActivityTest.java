package com.jalvonex.apps.valnodex.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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
 * QQ and Weibo sign-in, cancelled or with an identity.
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

	@Test
	public void thirdPartySignInCancelledStaysAndWithAnIdentitySignsIn() throws Exception {
		LoginActivity login = AppLogin.openLogin(AppLogin.start().get());
		login.findViewById(R.id.login_qq).performClick();
		Launch.settle();
		assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		Map<String, String> identity = new HashMap<String, String>();
		identity.put("uid", "wb42");
		identity.put("name", "微博用户");
		identity.put("accessToken", "token42");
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
		assertEquals("微博用户", CommonBase.getLocalString("USER_NICKNAME", ""));
	}
}
