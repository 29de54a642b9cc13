/*
 * Checks RegisterActivity as opened by the login screen's register button: a full registration,
 * the agreement and a wrong SMS code stopping it, and a number changed after going back. The phone
 * and code steps run through AppLogin.smsCode, and only after that do the password fields appear.
 * The outcome is read from the result code, the session, and the server's user map keyed by
 * mobile.
 */
package com.jalvonex.apps.valnodex.user.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;
import com.jalvonex.apps.valnodex.utils.SecurityUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * Registration from the login screen: the number, the agreement, picture and SMS codes, the
 * password twice; the new buyer is signed in and the area stored.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	/**
	 * A fresh server per test, so MOBILE starts unregistered in every test.
	 */
	@Rule
	public final StubServerRule server = new StubServerRule();

	/**
	 * The number is not among the seed users, so registering it creates a new record.
	 */
	private static final String MOBILE = "13900000009";

	/**
	 * Every test starts from a freshly started, signed-out app and takes the registration screen
	 * that the login screen starts.
	 */
	private RegisterActivity open() throws InterruptedException {
		LoginActivity login = AppLogin.openLogin(AppLogin.start().get());
		login.findViewById(R.id.btn_register).performClick();
		return Launch.next(login, RegisterActivity.class);
	}

	@Test
	public void newBuyerRegistersAndIsSignedIn() throws Exception {
		RegisterActivity register = open();
		register.findViewById(R.id.isAgree_protocol).performClick();
		AppLogin.smsCode(register, server.server(), MOBILE, null);
		((EditText) register.findViewById(R.id.setting_password)).setText("abc12345");
		((EditText) register.findViewById(R.id.setting_password_again)).setText("abc12345");
		register.findViewById(R.id.be_sure_btn).performClick();
		Launch.settle();

		assertTrue(register.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		assertTrue(SessionManager.isAuth());
		JsonObject buyer = server.server().getState().users.get(MOBILE);
		// The server stores the MD5 of the password, so the check hashes the typed text with
		// SecurityUtil.
		assertEquals(SecurityUtil.getMD5("abc12345"), buyer.get("password").getAsString());
		assertTrue(buyer.has("regional"));
	}

	@Test
	public void untickedAgreementOrWrongSmsCodeGoesNoFurther() throws Exception {
		RegisterActivity register = open();
		((EditText) register.findViewById(R.id.edit_phone_number)).setText(MOBILE);
		// The agreement is still unticked here, so Next stops with the agreement toast.
		register.findViewById(R.id.btn_phone_next).performClick();
		Launch.settle();
		assertEquals("请同意示例商城用户协议", ShadowToast.getTextOfLatestToast());

		register.findViewById(R.id.isAgree_protocol).performClick();
		// With a fixed wrong code the server rejects the step. The password field is not found,
		// and no user is created.
		AppLogin.smsCode(register, server.server(), MOBILE, "000000");
		assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(register.findViewById(R.id.setting_password) == null);
		assertFalse(server.server().getState().users.containsKey(MOBILE));
	}

	@Test
	public void numberChangedAfterGoingBackRegistersTheNewNumber() throws Exception {
		RegisterActivity register = open();
		register.findViewById(R.id.isAgree_protocol).performClick();
		((EditText) register.findViewById(R.id.edit_phone_number)).setText("13900000008");
		register.findViewById(R.id.btn_phone_next).performClick();
		Launch.settle();
		// Back from the code step returns to the number step, so the next smsCode call finds the
		// number field shown and types MOBILE over the earlier number.
		register.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Launch.settle();

		AppLogin.smsCode(register, server.server(), MOBILE, null);
		// The assertion message is the latest toast, which tells why the password step did not
		// come up.
		assertNotNull(ShadowToast.getTextOfLatestToast(), register.findViewById(R.id.setting_password));
		((EditText) register.findViewById(R.id.setting_password)).setText("abc12345");
		((EditText) register.findViewById(R.id.setting_password_again)).setText("abc12345");
		register.findViewById(R.id.be_sure_btn).performClick();
		Launch.settle();

		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		assertTrue(server.server().getState().users.containsKey(MOBILE));
		// Only the number submitted last is registered; the first one leaves no record.
		assertFalse(server.server().getState().users.containsKey("13900000008"));
	}
}
