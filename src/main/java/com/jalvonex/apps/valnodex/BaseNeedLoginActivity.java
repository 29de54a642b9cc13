package com.jalvonex.apps.valnodex;

import android.content.Intent;
import android.os.Bundle;

import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;

/**
 * An activity that may need a signed-in user: when {@link #needLogin()} says so and nobody is
 * signed in, onCreate opens the login screen, and its result comes back to
 * {@link #loginResult(int, int, Intent)}.
 */
public abstract class BaseNeedLoginActivity extends MyBaseActivity {

	private static final int LOGIN_REQUEST_CODE = 0x4c47;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (needLogin() && !isLogin()) {
			LoginActivity.startResultLogin(this, LOGIN_REQUEST_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LOGIN_REQUEST_CODE) {
			loginResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Whether this screen needs a signed-in user.
	 */
	protected abstract boolean needLogin();

	/**
	 * Whether a user is signed in.
	 */
	protected boolean isLogin() {
		return SessionManager.isAuth();
	}

	/**
	 * The login screen's result, when onCreate opened it.
	 */
	protected abstract void loginResult(int requestCode, int resultCode, Intent data);

}
