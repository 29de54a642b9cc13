package com.jalvonex.apps.valnodex.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.UserStore;
import com.jalvonex.apps.valnodex.user.data.AuthorizeLoginOutputData;
import com.jalvonex.apps.valnodex.user.data.LoginByTh3InputData;
import com.jalvonex.apps.valnodex.user.register.RegisterActivity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.SecurityUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;

/**
 * 登录页面: sign-in with account name and password; from here the SMS quick login and the
 * registration open, and their success signs in too; so does a QQ or Weibo identity, through
 * loginByTh3. A caller that started this screen for a result gets RESULT_OK once a user is signed in, and the default cancelled result otherwise.
 */
public class LoginActivity extends MyBaseActivity implements View.OnClickListener {

	private static final int QUICK_LOGIN_REQUESTCODE = 1;
	private static final int REGISTER_REQUESTCODE = 2;

	private EditText mEtAccount;
	private EditText mEtPassword;

	public static void startLogin(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);
	}

	public static void startResultLogin(Activity activity, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mEtAccount = (EditText) findViewById(R.id.edit_login_account);
		mEtPassword = (EditText) findViewById(R.id.edit_login_password);
		findViewById(R.id.close).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_quick_login).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
		QQBtnClick qq = new QQBtnClick(this);
		qq.setQqCallback(new QQBtnClick.QQCallback() {
			@Override
			public void complete(String openId, String nickname, String accessToken) {
				loginByTh3("QQ", openId, nickname, accessToken);
			}
		});
		findViewById(R.id.login_qq).setOnClickListener(qq);
		SianBtnClick sina = new SianBtnClick(this);
		sina.setSianCallback(new SianBtnClick.SianCallback() {
			@Override
			public void complete(String openId, String nickname, String accessToken) {
				loginByTh3("SINA", openId, nickname, accessToken);
			}
		});
		findViewById(R.id.login_sina).setOnClickListener(sina);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.close) {
			finish();
		} else if (id == R.id.btn_login) {
			login();
		} else if (id == R.id.btn_quick_login) {
			QuickLoginActivity.startResultQuickLogin(this, QUICK_LOGIN_REQUESTCODE);
		} else if (id == R.id.btn_register) {
			RegisterActivity.startResult(this, REGISTER_REQUESTCODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Quick login and registration both sign the user in when they return RESULT_OK.
		if (resultCode == RESULT_OK && (requestCode == QUICK_LOGIN_REQUESTCODE || requestCode == REGISTER_REQUESTCODE)) {
			setResult(RESULT_OK);
			finish();
		}
	}

	private void login() {
		String account = mEtAccount.getText().toString().trim();
		String password = mEtPassword.getText().toString();
		if (TextUtils.isEmpty(account)) {
			ToastUtils.show("请输入账号");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtils.show("请输入密码");
			return;
		}
		HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
		// The same sign-in parameters as the quick login, with the password (as its MD5, as the
		// registration sends it) in place of the SMS code.
		httpSetting.putMapParams("cookie_scope", "11202");
		httpSetting.putMapParams("auth_type", "1");
		httpSetting.putMapParams("buyer_name", account);
		httpSetting.putMapParams("password", SecurityUtil.getMD5(password));
		httpSetting.putMapParams("method", "login");
		signIn(httpSetting);
	}

	/** Signs in with the third-party identity that the QQ or Weibo sign-in handed over. */
	private void loginByTh3(String bindType, String openId, String nickname, String accessToken) {
		LoginByTh3InputData input = new LoginByTh3InputData();
		input.setBindType(bindType);
		input.setUsernameTh3(openId);
		input.setNikenameTh3(nickname);
		input.setTokenTh3(accessToken);
		input.setScope("11202");
		HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
		httpSetting.putMapParams("req_str", new Gson().toJson(input));
		httpSetting.putMapParams("method", "loginByTh3");
		signIn(httpSetting);
	}

	/** Sends a sign-in request; its reply stores the user and ends this screen with RESULT_OK. */
	private void signIn(HttpGroup.HttpSetting httpSetting) {
		httpSetting.setBaseUrl(Constant.AUTH_URL);
		httpSetting.setEffect(1);
		httpSetting.setNotifyUser(true);
		httpSetting.setListener(new HttpGroup.OnCommonListener() {
			@Override
			public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
			}

			@Override
			public void onError(HttpGroup.HttpError httpError) {
				// The group shows the error message itself (setNotifyUser).
			}

			@Override
			public void onEnd(HttpGroup.HttpResponse httpResponse) {
				AuthorizeLoginOutputData output = new Gson().fromJson(JsonParserUtil.getDataElement(httpResponse.getString()),
						AuthorizeLoginOutputData.class);
				UserStore.saveUser(output.getBuyerID().toString(), output.getBuyerName(), output.getBuyerNickName(),
						output.getBuyerLevel(), output.getPayMethodID().toString(), output.getBuyerType(),
						output.getBuyerTypeName(), output.getHaveOrders(), output.getRegisterTime());
				post(new Runnable() {
					@Override
					public void run() {
						setResult(RESULT_OK);
						finish();
					}
				});
			}
		});
		getHttpGroupaAsynPool().add(httpSetting);
	}
}
