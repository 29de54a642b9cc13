package com.jalvonex.apps.valnodex.user.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.HttpGroup;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/**
 * Signs a buyer in as a user does, on the app's quick login screen: the number, the picture code,
 * then the SMS code the stand-in server issued.
 */
public final class QuickSignIn {

	private QuickSignIn() {
	}

	public static void signIn(StubServer server, String mobile) throws InterruptedException {
		CommonBase.clearUserData();
		QuickLoginActivity activity = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.isAgree_protocol).performClick();
		((EditText) activity.findViewById(R.id.edit_phone_number)).setText(mobile);
		activity.findViewById(R.id.btn_phone_next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(R.id.pic_verification_code_et)).setText("ab12");
		activity.findViewById(R.id.btn_again_send).performClick();
		assertTrue(HttpGroup.waitIdle(10000));
		shadowOf(Looper.getMainLooper()).idle();
		String code = server.getState().smsCodes.get(mobile);
		assertNotNull(code);
		((EditText) activity.findViewById(R.id.verification_code)).setText(code);
		activity.findViewById(R.id.btn_next).performClick();
		assertTrue(HttpGroup.waitIdle(10000));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SessionManager.isAuth());
	}
}
