/*
 * Tests the quick screen's two modes against a per-test stub server. Each test follows the chain
 * of screens with Launch.next, then hands results back with Launch.returnTo, starting from the
 * innermost screen.
 */
package com.app.tootoo.faster.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.user.PaymentPasswordActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * The older quick screen in its pay-password (2003) and bind-phone (2004) modes, as the host
 * launches it for a signed-in buyer: the SMS code is checked, then the pay password is set or the
 * phone bound, and the screen ends with RESULT_OK and the number.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginAndRegistActivityTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	/**
	 * isModify is true exactly when a phone is given. The bind test passes null, so the number is
	 * typed instead.
	 */
	private static QuickLoginAndRegistActivity launch(int mode, String phone) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickLoginAndRegistActivity.class);
		intent.putExtra("loginMode", mode);
		intent.putExtra("phone", phone);
		intent.putExtra("isModify", phone != null);
		return Robolectric.buildActivity(QuickLoginAndRegistActivity.class, intent).setup().get();
	}

	@Test
	public void payPasswordModeSetsThePayPasswordAfterTheCode() throws Exception {
		AppLogin.signedIn(AppLogin.BUYER, AppLogin.PASSWORD);
		// Mode 2003 with the buyer's own number, so the confirm button goes straight to the SMS
		// check.
		QuickLoginAndRegistActivity quick = launch(2003, AppLogin.BUYER);
		quick.findViewById(R.id.be_sure_btn).performClick();
		VerificationSMSCodeActivity verify = Launch.next(quick, VerificationSMSCodeActivity.class);
		// A null code is the path that passes the check here and later. The bind test shows
		// "000000" being refused.
		AppLogin.smsCode(verify, server.server(), AppLogin.BUYER, null);

		PaymentPasswordActivity pay = Launch.next(verify, PaymentPasswordActivity.class);
		((EditText) pay.findViewById(R.id.edit_password_first)).setText("112233");
		((EditText) pay.findViewById(R.id.edit_password_second)).setText("112233");
		pay.findViewById(R.id.btn_ok).performClick();
		// Settles so the save request reaches the stub server before its state is read.
		Launch.settle();
		assertEquals("112233", server.server().getState().users.get(AppLogin.BUYER).get("payPassword").getAsString());
		// Results go back innermost first: the payment screen to the SMS check, then the SMS check
		// to the quick screen. The quick screen finishes only after both.
		Launch.returnTo(verify, pay);
		Launch.returnTo(quick, verify);
		assertTrue(quick.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(quick).getResultCode());
		// The number comes back under an extra whose key is the full name shown, not a short key.
		assertEquals(AppLogin.BUYER, shadowOf(quick).getResultIntent().getStringExtra("com.app.tootoo.faster.personal.ui.mobile"));
	}

	@Test
	public void bindModeBindsThePhoneAndRefusesAWrongCode() throws Exception {
		AppLogin.signedIn("xiaohong", "abcdef");
		QuickLoginAndRegistActivity quick = launch(2004, null);
		((EditText) quick.findViewById(R.id.phone_number_et)).setText("13900000004");
		quick.findViewById(R.id.be_sure_btn).performClick();
		VerificationSMSCodeActivity verify = Launch.next(quick, VerificationSMSCodeActivity.class);
		AppLogin.smsCode(verify, server.server(), "13900000004", "000000");
		// A wrong code shows a toast and leaves the SMS screen open, so the same screen can be
		// retried.
		assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(verify.isFinishing());

		AppLogin.smsCode(verify, server.server(), "13900000004", null);
		assertTrue(verify.isFinishing());
		// The bound number is stored on the signed-in user, "xiaohong", whose account had no phone
		// before.
		assertEquals("13900000004", server.server().getState().users.get("xiaohong").get("mobile").getAsString());
		Launch.returnTo(quick, verify);
		assertEquals(Activity.RESULT_OK, shadowOf(quick).getResultCode());
	}
}
