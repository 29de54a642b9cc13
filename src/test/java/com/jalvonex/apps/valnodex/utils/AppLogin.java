package com.jalvonex.apps.valnodex.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.WelcomeActivity;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.user.login.QuickLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Starts the app as its launcher does and signs in through the app's own screens: the "my" tab,
 * its login view, LoginActivity with an account and password (seed buyer 1 is "13800000001" /
 * "123456") or its quick login with the SMS code that the server sent; or the login screen that
 * another screen started. The stand-in server must be running.
 */
public final class AppLogin {

	public static final String BUYER = "13800000001";
	public static final String PASSWORD = "123456";

	private AppLogin() {
	}

	/** A fresh start, signed out: launcher, then MainActivity. */
	public static ActivityController<MainActivity> start() throws InterruptedException {
		CommonBase.clearUserData();
		WelcomeActivity welcome = Launch.welcome();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
		Launch.settle();
		return main;
	}

	/** Opens the "my" tab and taps its login view: the login screen it starts. */
	public static LoginActivity openLogin(MainActivity main) throws InterruptedException {
		main.findViewById(R.id.userPage).performClick();
		Launch.settle();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.view_login).performClick();
		return Launch.next(main, LoginActivity.class);
	}

	/** Types the account and password into the login screen and taps its login button. */
	public static void submit(LoginActivity login, String account, String password) throws InterruptedException {
		((EditText) login.findViewById(R.id.edit_login_account)).setText(account);
		((EditText) login.findViewById(R.id.edit_login_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		Launch.settle();
	}

	/**
	 * Starts the app and signs in as the buyer; MainActivity is back in front on the "my" tab,
	 * its page filled.
	 */
	public static ActivityController<MainActivity> signedIn(String account, String password) throws InterruptedException {
		ActivityController<MainActivity> main = start();
		LoginActivity login = openLogin(main.get());
		submit(login, account, password);
		if (!login.isFinishing()) {
			throw new AssertionError("sign-in as " + account + " failed");
		}
		main.pause().resume();
		Launch.settle();
		return main;
	}

	/**
	 * Starts the app and signs in through the login screen's quick login with the SMS code that
	 * the server sent (a new number is a new buyer, with no password); MainActivity is back in
	 * front on the "my" tab.
	 */
	public static ActivityController<MainActivity> quickSignedIn(StubServer server, String mobile) throws InterruptedException {
		ActivityController<MainActivity> main = start();
		quickLogin(openLogin(main.get()), server, mobile);
		main.pause().resume();
		Launch.settle();
		return main;
	}

	/** Quick signed in from the start, taps a view of the "my" tab: the page that it starts. */
	public static <T extends Activity> T openFromMyTab(StubServer server, String mobile, int view, Class<T> type) throws InterruptedException {
		MainActivity main = quickSignedIn(server, mobile).get();
		main.findViewById(view).performClick();
		return Launch.next(main, type);
	}

	/**
	 * The login screen that {@code host} started when a signed-out user asked for what needs a
	 * session: its quick login as the mobile; with {@code resultToHost}, the login's result is
	 * handed back to host, which started it for a result.
	 */
	public static void quickSignedInFrom(Activity host, StubServer server, String mobile, boolean resultToHost) throws InterruptedException {
		LoginActivity login = Launch.next(host, LoginActivity.class);
		quickLogin(login, server, mobile);
		if (resultToHost) {
			Launch.returnTo(host, login);
		}
	}

	/**
	 * The login screen's quick login: the agreement ticked, the SMS code that the server sent, and
	 * the quick login's result handed back; the login screen is finished, signed in.
	 */
	private static void quickLogin(LoginActivity login, StubServer server, String mobile) throws InterruptedException {
		login.findViewById(R.id.btn_quick_login).performClick();
		QuickLoginActivity quick = Launch.next(login, QuickLoginActivity.class);
		quick.findViewById(R.id.isAgree_protocol).performClick();
		smsCode(quick, server, mobile, null);
		assertTrue(SessionManager.isAuth());
		Launch.returnTo(login, quick);
		if (!login.isFinishing()) {
			throw new AssertionError("quick sign-in as " + mobile + " failed");
		}
	}

	/**
	 * The phone-number step and the code step that the quick login, registration and phone
	 * screens share: the number, Next, a picture code, "get code", then the SMS code that the
	 * server sent (or the given wrong one) and Next.
	 */
	public static void smsCode(Activity screen, StubServer server, String mobile, String wrongCode) throws InterruptedException {
		EditText phone = (EditText) screen.findViewById(R.id.edit_phone_number);
		if (phone != null && phone.isShown()) {
			phone.setText(mobile);
			screen.findViewById(R.id.btn_phone_next).performClick();
			Launch.settle();
		}
		((EditText) screen.findViewById(R.id.pic_verification_code_et)).setText("ab12");
		screen.findViewById(R.id.btn_again_send).performClick();
		Launch.settle();
		String code = wrongCode != null ? wrongCode : server.getState().smsCodes.get(mobile);
		((EditText) screen.findViewById(R.id.verification_code)).setText(code);
		screen.findViewById(R.id.btn_next).performClick();
		Launch.settle();
	}
}
