/*
 * Runs QuickLoginActivity on its own and steps through the number, the picture code and the SMS
 * code by hand instead of through AppLogin. After each button that calls the server, the test
 * waits up to 10000 ms for HttpGroup to go idle. It then drains the main looper so the callbacks
 * have run before the next lookup or assertion.
 */
package com.jalvonex.apps.valnodex.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.valnodex.app.core.frame.AppContext;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * Quick login: a mobile number, the picture code, the SMS code the stand-in server issues, and
 * the user is signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class QuickLoginActivityTest {

	/**
	 * As a class rule, one server is shared by every test in the class, so state such as issued
	 * codes persists between them.
	 */
	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	/**
	 * MOBILE is also the key under which the server records the issued SMS code.
	 */
	private static final String MOBILE = "13800000002";

	@Test
	public void smsCodeSignsIn() throws Exception {
		// The app's stores stay open across tests: start signed out.
		CommonBase.clearUserData();
		assertFalse(SessionManager.isAuth());
		QuickLoginActivity activity = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
		// Drains the work posted during setup before the first click.
		idle();

		// The agreement is ticked before Next; otherwise the number step stops with a toast.
		activity.findViewById(R.id.isAgree_protocol).performClick();
		((EditText) activity.findViewById(R.id.edit_phone_number)).setText(MOBILE);
		activity.findViewById(R.id.btn_phone_next).performClick();
		idle();

		// The code step: the picture code, then the SMS code.
		((EditText) activity.findViewById(R.id.pic_verification_code_et)).setText("ab12");
		activity.findViewById(R.id.btn_again_send).performClick();
		// A false result means requests were still running when the 10000 ms wait ended, and the
		// test fails there instead of hanging.
		assertTrue(HttpGroup.waitIdle(10000));
		idle();
		// The server keeps the code it issued per mobile, so the test reads it back instead of
		// receiving an SMS.
		String code = SERVER.server().getState().smsCodes.get(MOBILE);
		assertNotNull(code);

		((EditText) activity.findViewById(R.id.verification_code)).setText(code);
		activity.findViewById(R.id.btn_next).performClick();
		assertTrue(HttpGroup.waitIdle(10000));
		idle();

		assertTrue(SessionManager.isAuth());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	/**
	 * Runs the tasks queued on the main looper, so click handlers and posted callbacks have
	 * finished.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
