/*
 * Hosts VerifyCodeFragment in contentFrame and acts when it reports the entered codes. loginMode
 * picks the path: sign-in by quickLogin, or doCheckSms followed by binding or the pay password
 * screen. Every request goes through the async HttpGroup pool to Constant.AUTH_URL. The results
 * reach the screen through post(), and finishAccepted() is the one exit that returns the number
 * with RESULT_OK.
 */
package com.app.tootoo.faster.personal.ui;

import android.content.Intent;
import android.os.Bundle;

import com.app.tootoo.faster.personal.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.UserStore;
import com.google.gson.Gson;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.user.PaymentPasswordActivity;
import com.jalvonex.apps.valnodex.user.VerifyCodeFragment;
import com.jalvonex.apps.valnodex.user.data.AuthorizeLoginOutputData;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Second step of QuickLoginAndRegistActivity: the picture code and the SMS (or voice) code for the
 * number in extra "phone". In the sign-in and registration modes (extra "loginMode" 2000, 2001,
 * 2002) the codes sign the user in with quickLogin, which registers a new number; in the pay
 * password (2003) and bind (2004) modes the server checks the SMS code, then the pay password
 * screen sets the pay password (extra "isModify": it is changed) or bindMobilePhone binds the
 * number. The screen ends with RESULT_OK and extra "phone" once that is done.
 */
public class VerificationSMSCodeActivity extends MyBaseActivity {

	/**
	 * onActivityResult finishes the screen only for this code with RESULT_OK; a cancelled pay
	 * password screen leaves this one open.
	 */
	private static final int PAY_PASSWORD_REQUESTCODE = 1;

	private String phoneNumber;
	private int loginMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification_sms_code);
		setTitle(R.string.title_activity_verification_sms_code);
		phoneNumber = getIntent().getStringExtra("phone");
		// A missing extra means 2000, the only mode in which the fragment gets true as its second
		// argument.
		loginMode = getIntent().getIntExtra("loginMode", 2000);
		VerifyCodeFragment verifyCodeFragment = (VerifyCodeFragment) getSupportFragmentManager().findFragmentById(
				R.id.contentFrame);
		// After recreation the existing fragment is found by its container id and reused. The
		// completion listener is set in either case because it is not kept across recreation.
		if (verifyCodeFragment == null) {
			verifyCodeFragment = VerifyCodeFragment.newIntance(phoneNumber, loginMode == 2000);
			ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), verifyCodeFragment, R.id.contentFrame);
		}
		verifyCodeFragment.setCompeletLisntener(new VerifyCodeFragment.CompeletLisntener() {
			@Override
			public void onCompelet(String picCode, String phoneCode, int verificationType) {
				// Only 2003 and 2004 check the SMS code separately; every other mode, 2001 and
				// 2002 included, signs in directly, and the picture code is not sent on that path.
				if (loginMode == 2003 || loginMode == 2004) {
					checkSmsCode(picCode, phoneCode, verificationType);
				} else {
					quickLogin(phoneCode, verificationType);
				}
			}
		});
	}

	private void quickLogin(String smsCode, int verificationType) {
		HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
		httpSetting.setBaseUrl(Constant.AUTH_URL);
		httpSetting.setEffect(1);
		httpSetting.putMapParams("cookie_scope", "11202");
		httpSetting.putMapParams("auth_type", "1");
		httpSetting.putMapParams("buyer_name", phoneNumber);
		httpSetting.putMapParams("sms_code", smsCode);
		// Sign-in carries the number and the SMS code; the password parameter is sent empty.
		httpSetting.putMapParams("password", "");
		httpSetting.putMapParams("checkCodeType", verificationType + "");
		httpSetting.putMapParams("method", "quickLogin");
		httpSetting.setListener(new HttpGroup.OnCommonListener() {
			@Override
			public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
			}

			@Override
			public void onEnd(HttpGroup.HttpResponse httpResponse) {
				// The data element of the reply is read as AuthorizeLoginOutputData and saved
				// before the screen finishes.
				AuthorizeLoginOutputData outputData = new Gson().fromJson(
						JsonParserUtil.getDataElement(httpResponse.getString()), AuthorizeLoginOutputData.class);
				UserStore.saveUser(outputData);
				finishAccepted();
			}

			@Override
			public void onError(HttpGroup.HttpError httpError) {
				showError(httpError);
			}
		});
		getHttpGroupaAsynPool().add(httpSetting);
	}

	private void checkSmsCode(final String picCode, final String smsCode, final int verificationType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", phoneNumber);
		params.put("checkCodeType", verificationType + "");
		params.put("smsCode", smsCode);
		params.put("scope", "11202");
		// The bind or pay password step starts only inside the accepted step of doCheckSms, so in
		// mode 2004 two requests run strictly one after the other.
		send("doCheckSms", params, new Runnable() {
			@Override
			public void run() {
				if (loginMode == 2004) {
					Map<String, String> bind = new HashMap<String, String>();
					bind.put("phone", phoneNumber);
					// The bind request reuses the SMS code just sent to doCheckSms.
					bind.put("phoneVaCode", smsCode);
					bind.put("checkCodeType", verificationType + "");
					send("bindMobilePhone", bind, new Runnable() {
						@Override
						public void run() {
							finishAccepted();
						}
					});
				} else {
					// isModify defaults to false; the outcome comes back through onActivityResult
					// under PAY_PASSWORD_REQUESTCODE.
					PaymentPasswordActivity.startResultPayPwd(VerificationSMSCodeActivity.this, PAY_PASSWORD_REQUESTCODE,
							picCode, phoneNumber, smsCode, verificationType, getIntent().getBooleanExtra("isModify", false));
				}
			}
		});
	}

	/**
	 * Sends the method with its req_str; once the server accepts it, runs the next step on the
	 * main thread.
	 */
	private void send(String method, Map<String, String> params, final Runnable accepted) {
		HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
		httpSetting.setBaseUrl(Constant.AUTH_URL);
		httpSetting.setEffect(1);
		// The params travel as one JSON object in req_str, for example
		// {"mobile":"…","smsCode":"…"}; HashMap gives no key order.
		httpSetting.putMapParams("req_str", new Gson().toJson(params));
		httpSetting.putMapParams("method", method);
		httpSetting.setListener(new HttpGroup.OnCommonListener() {
			@Override
			public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
			}

			@Override
			public void onEnd(HttpGroup.HttpResponse httpResponse) {
				// The next step runs through post(), as finishAccepted and showError do.
				post(accepted);
			}

			@Override
			public void onError(HttpGroup.HttpError httpError) {
				showError(httpError);
			}
		});
		getHttpGroupaAsynPool().add(httpSetting);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PAY_PASSWORD_REQUESTCODE && resultCode == RESULT_OK) {
			finishAccepted();
		}
	}

	private void finishAccepted() {
		post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				// The caller gets back the verified number under the same extra name "phone" it
				// passed in.
				intent.putExtra("phone", phoneNumber);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private void showError(final HttpGroup.HttpError httpError) {
		post(new Runnable() {
			@Override
			public void run() {
				// The toast shows the HttpError's own message text.
				ToastUtils.show(httpError.getMessage());
			}
		});
	}
}
