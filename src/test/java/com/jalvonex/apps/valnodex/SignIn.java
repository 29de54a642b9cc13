package com.jalvonex.apps.valnodex;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.user.login.QuickLoginActivity;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/**
 * Signs in as a user would: the quick login screen with the mobile number, the picture code and
 * the SMS code that the stand-in server issued.
 */
public final class SignIn {

	private SignIn() {
	}

	public static void quick(StubServer server, String mobile) throws InterruptedException {
		QuickLoginActivity login = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
		Launch.settle();
		login.findViewById(R.id.isAgree_protocol).performClick();
		((EditText) login.findViewById(R.id.edit_phone_number)).setText(mobile);
		login.findViewById(R.id.btn_phone_next).performClick();
		Launch.settle();
		((EditText) login.findViewById(R.id.pic_verification_code_et)).setText("ab12");
		login.findViewById(R.id.btn_again_send).performClick();
		Launch.settle();
		((EditText) login.findViewById(R.id.verification_code)).setText(server.getState().smsCodes.get(mobile));
		login.findViewById(R.id.btn_next).performClick();
		Launch.settle();
		assertTrue(SessionManager.isAuth());
	}
}
