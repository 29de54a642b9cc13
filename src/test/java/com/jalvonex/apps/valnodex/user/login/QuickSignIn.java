package com.jalvonex.apps.valnodex.user.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.utils.CommonBase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/**
 * The app from its start, signed in as a user would: the "my" tab, its login view, quick login
 * with the SMS code the stand-in server issues; back on the "my" tab, which shows the account.
 */
public final class QuickSignIn {

	private QuickSignIn() {
	}

	public static ActivityController<MainActivity> fromStart(StubServer server, String mobile) throws InterruptedException {
		CommonBase.clearUserData();
		Activity welcome = Launch.welcome();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				shadowOf(welcome).getNextStartedActivity()).setup();
		Launch.settle();
		main.get().findViewById(R.id.userPage).performClick();
		Launch.settle();
		main.get().findViewById(R.id.view_login).performClick();
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup();
		login.get().findViewById(R.id.btn_quick_login).performClick();
		ShadowActivity.IntentForResult toQuick = shadowOf(login.get()).getNextStartedActivityForResult();
		QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class, toQuick.intent).setup().get();
		Launch.settle();
		quick.findViewById(R.id.isAgree_protocol).performClick();
		((EditText) quick.findViewById(R.id.edit_phone_number)).setText(mobile);
		quick.findViewById(R.id.btn_phone_next).performClick();
		Launch.settle();
		((EditText) quick.findViewById(R.id.pic_verification_code_et)).setText("ab12");
		quick.findViewById(R.id.btn_again_send).performClick();
		Launch.settle();
		((EditText) quick.findViewById(R.id.verification_code)).setText(server.getState().smsCodes.get(mobile));
		quick.findViewById(R.id.btn_next).performClick();
		Launch.settle();
		assertTrue(SessionManager.isAuth());
		Intent data = shadowOf(quick).getResultIntent();
		shadowOf(login.get()).receiveResult(toQuick.intent, shadowOf(quick).getResultCode(), data);
		assertTrue(login.get().isFinishing());
		main.pause().resume();
		Launch.settle();
		return main;
	}

	/** Signs in from the start, taps a view of the "my" tab and starts the page it opens. */
	public static <T extends Activity> T open(StubServer server, String mobile, int view, Class<T> type) throws InterruptedException {
		MainActivity main = fromStart(server, mobile).get();
		main.findViewById(view).performClick();
		T page = Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
		Launch.settle();
		return page;
	}
}
