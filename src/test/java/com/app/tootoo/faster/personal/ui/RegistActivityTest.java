package com.app.tootoo.faster.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.valnodex.app.core.http.HttpGroup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * The older registration screen as the host launches it after the app's start: by phone (picture
 * code, SMS code, nickname, password twice) and by e-mail. (A phone registration then stores the
 * buyer's area from the older city table and the city chosen on the older screens, which a fresh
 * start of the newer version does not fill.)
 */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	private RegistActivity regist;

	@Before
	public void setUp() throws Exception {
		CommonBase.clearUserData();
		Launch.welcome();
		regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		Launch.settle();
	}

	/** Lets the older screens' requests finish and their results reach the main thread. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 2; i++) {
			assertTrue(HttpGroup.waitIdle(10000));
			Launch.settle();
		}
	}

	private void type(int id, String text) {
		((EditText) regist.findViewById(id)).setText(text);
	}

	@Test
	public void phoneRegistrationSendsTheCodeAndRefusesMismatchedPasswords() throws Exception {
		type(R.id.etMobileNo, "13900000008");
		type(R.id.checkcodeEdt, "ab12");
		regist.findViewById(R.id.btGetVerifyCode).performClick();
		settle();
		assertEquals("验证码已发送到您的手机", ShadowToast.getTextOfLatestToast());

		type(R.id.etVerifyCode, server.server().getState().smsCodes.get("13900000008"));
		type(R.id.phone_nickname, "新买家");
		type(R.id.phone_password, "abc12345");
		type(R.id.phone_makesure_password, "abc12346");
		regist.findViewById(R.id.btReg_phone).performClick();
		settle();
		assertEquals("您两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		assertTrue(server.server().getState().smsCodes.containsKey("13900000008"));
		assertFalse(server.server().getState().users.containsKey("13900000008"));
	}

	@Test
	public void emailRegistration() throws Exception {
		regist.findViewById(R.id.email_regist).performClick();
		settle();
		type(R.id.email_edt, "new@example.com");
		type(R.id.email_nickname, "邮箱买家");
		type(R.id.email_password, "abc12345");
		type(R.id.email_makesure_password, "abc12345");
		type(R.id.email_checkcodeEdt, "ab12");
		regist.findViewById(R.id.btReg_email).performClick();
		settle();
		assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(server.server().getState().users.get("new@example.com").get("password").getAsString().isEmpty());
	}
}
