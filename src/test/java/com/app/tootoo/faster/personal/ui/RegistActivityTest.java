/*
 * Tests registration against a per-test stub server. Before each test, user data is cleared and
 * the start screen runs. The helpers fill the phone or e-mail form by view id, click the button,
 * and settle. The phone path reads the SMS code the stub server issued for the number. A shared
 * assertion then checks the screen's result, the local buyer id and the area the server received,
 * and returns the stored user for further checks.
 */
package com.app.tootoo.faster.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.app.tootoo.faster.product.detail.ProductDetailActivityTest;
import com.google.gson.JsonObject;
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
 * code, SMS code, nickname, password twice) and by e-mail. A phone registration then sends the
 * buyer's area, the start's or one chosen before on the older screens, from the older city table.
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
	}

	private void openRegist() throws InterruptedException {
		regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		Launch.settle();
	}

	/** Lets the older screens' requests finish and their results reach the main thread. */
	private static void settle() throws InterruptedException {
		// Two rounds, each asserting that the HTTP layer went idle within 10000 ms, so a stuck
		// request fails the test instead of passing silently.
		for (int i = 0; i < 2; i++) {
			assertTrue(HttpGroup.waitIdle(10000));
			Launch.settle();
		}
	}

	private void type(int id, String text) {
		((EditText) regist.findViewById(id)).setText(text);
	}

	/** Asks for the SMS code, then fills the phone form with the code the server issued and registers. */
	private void registerByPhone(String mobile, String confirmPassword) throws InterruptedException {
		// The code must be requested first, because it is read from the server's smsCodes map for
		// that number.
		requestSmsCode(mobile);
		submitPhoneForm(server.server().getState().smsCodes.get(mobile), confirmPassword);
	}

	private void requestSmsCode(String mobile) throws InterruptedException {
		type(R.id.etMobileNo, mobile);
		// The same picture code "ab12" is typed in the e-mail form.
		type(R.id.checkcodeEdt, "ab12");
		regist.findViewById(R.id.btGetVerifyCode).performClick();
		settle();
		assertEquals("验证码已发送到您的手机", ShadowToast.getTextOfLatestToast());
	}

	private void submitPhoneForm(String smsCode, String confirmPassword) throws InterruptedException {
		type(R.id.etVerifyCode, smsCode);
		type(R.id.phone_nickname, "新买家");
		type(R.id.phone_password, "abc12345");
		type(R.id.phone_makesure_password, confirmPassword);
		regist.findViewById(R.id.btReg_phone).performClick();
		settle();
	}

	@Test
	public void phoneRegistrationAfterTheStartSendsTheStartsArea() throws Exception {
		openRegist();
		requestSmsCode("13800000021");
		// "12345" is not the issued code, so the form is refused with a toast, and the correct
		// code is then sent from the same form.
		submitPhoneForm("12345", "abc12345");
		assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());

		submitPhoneForm(server.server().getState().smsCodes.get("13800000021"), "abc12345");
		// Without an earlier choice, the server receives province "1" and city "2".
		assertRegisteredInArea("13800000021", "1", "2");
	}

	@Test
	public void phoneRegistrationStoresTheAreaChosenOnTheOlderScreens() throws Exception {
		// The area is chosen on the goods detail screen before registration opens, so the
		// registration sends "20" and "21" instead of the start's area.
		ProductDetailActivityTest.chooseArea(ProductDetailActivityTest.open("1001"), "河北", "石家庄市", "桥西区");
		openRegist();
		registerByPhone("13900000009", "abc12345");

		JsonObject user = assertRegisteredInArea("13900000009", "20", "21");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("新买家", user.get("buyerNickName").getAsString());
	}

	/** The screen answered OK, the new buyer is signed in and the server got the buyer's area. */
	private JsonObject assertRegisteredInArea(String mobile, String provinceId, String cityId) {
		assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());
		JsonObject user = server.server().getState().users.get(mobile);
		// The signed-in buyer id stored locally must equal the id the server gave the new user.
		assertEquals(user.get("buyerID").getAsString(), CommonBase.getLocalString("USER_BUYER_ID", ""));
		JsonObject regional = user.getAsJsonObject("regional");
		assertEquals(provinceId, regional.get("buyerProvincesId").getAsString());
		assertEquals(cityId, regional.get("buyerCityId").getAsString());
		return user;
	}

	@Test
	public void phoneRegistrationSendsTheCodeAndRefusesMismatchedPasswords() throws Exception {
		openRegist();
		// The confirm password differs by one character. The code is still issued, but no user is
		// created.
		registerByPhone("13900000008", "abc12346");
		assertEquals("您两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		assertTrue(server.server().getState().smsCodes.containsKey("13900000008"));
		assertFalse(server.server().getState().users.containsKey("13900000008"));
	}

	@Test
	public void emailRegistration() throws Exception {
		openRegist();
		// Switches to the e-mail form, which has its own fields and button.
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
		// The server stored a non-empty password for the e-mail user.
		assertFalse(server.server().getState().users.get("new@example.com").get("password").getAsString().isEmpty());
	}
}
