/*
 * Collects a phone number and sends it, with the current mode, to VerificationSMSCodeActivity for
 * login, registration, third-party binding or similar flows. onCreate reads the "phone" and
 * "loginMode" extras first, because initView uses the phone number. initView then finds the
 * widgets and sets the title through updateTitle, initData loads binding info, and setListener
 * wires the views. The Next button is enabled only while checkMobile accepts the number. A
 * RESULT_OK from a child screen closes this screen with the phone number, and any other non-cancel
 * result becomes the new mode.
 */
package com.app.tootoo.faster.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvonex.apps.valnodex.user.data.LoginByTh3InputData;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.personal.R;
import com.jalvonex.apps.valnodex.utils.CommonUtil;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.utils.ControllerViewUtils;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuickLoginAndRegistActivity extends MyBaseActivity {
	private TextView mCommonLogin;
	private TextView mUserProtocol;
	private View userProtocolParent;
	private EditText mEtPhoneNumber;
	private Button mBtnNext;
	private TextView mTitle;
	private ImageView mIvClose;
	private CheckBox mCbIsAgree;

	private String phoneNumber;
	/**
	 * Mode code from the "loginMode" extra, 2000 when absent; updateTitle maps 2000 to 2004 to a
	 * title and visible views, and onActivityResult may replace it with a child's result code.
	 */
	private int requestType;

	private LoginByTh3InputData loginByTh3InputData;//绑定第三方用户信息
	@Inject
	@Named("activitiesWebView")
	private Class activitiesWebView;
	private SimpleDraweeView mAdvertPic;
	public static final String LOGIN_JUMP_STYLE_KEY = "loginjunmpstyle";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		phoneNumber = i.getStringExtra("phone");
		// 请求码
		requestType = i.getIntExtra("loginMode", 2000);
		setContentView(R.layout.activity_quick_login_or_register_first);
		// initView must run before setListener and updateTitle, since both dereference the view
		// fields it assigns.
		initView();
		initData(i);
		setListener();
	}

	private void initData(Intent i) {
		// Only mode 2001 carries binding info; in other modes loginByTh3InputData stays null and
		// is forwarded as a null extra.
		if (requestType == 2001) {// 绑定第三方用户信息
			loginByTh3InputData = (LoginByTh3InputData) i.getSerializableExtra("bindinfo");
		}

	}

	private void setListener() {
		// 监听手机号码输入
		mEtPhoneNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Revalidates on every edit; because checkMobile also requires the agreement box,
				// "13812345678" typed with the box unticked still leaves the button disabled.
				if (checkMobile(s.toString())) {
					mBtnNext.setBackgroundResource(R.drawable.sure_bg_yes);
					mBtnNext.setEnabled(true);
				} else {
					mBtnNext.setBackgroundResource(R.drawable.sure_bg_no);
					mBtnNext.setEnabled(false);
				}
			}

		});
		// 跳转登陆界面
		mCommonLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(QuickLoginAndRegistActivity.this, LoginActivity.class);
				intent.putExtra("isFromQuickLogin", true);
				// Uses the same request code 100 as the SMS screen, so onActivityResult handles
				// both children alike.
				startActivityForResult(intent, 100);
			}
		});
		// 跳转到输入验证码界面
		mBtnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A locked field shows CommonUtil.filterPhone's output, so the passed-in number is
				// kept instead of the displayed text.
				phoneNumber = mEtPhoneNumber.isEnabled() ? mEtPhoneNumber.getText().toString() : phoneNumber;
				// The agreement is checked again here, because initView enables the button for a
				// passed-in number without looking at the box.
				if (mCbIsAgree.isChecked()) {
					if (checkMobile(phoneNumber)) {
						Intent intent = new Intent();
						intent.setClass(QuickLoginAndRegistActivity.this, VerificationSMSCodeActivity.class);
						intent.putExtra("loginMode", requestType);
						intent.putExtra("phone", phoneNumber);
						intent.putExtra("bindinfo", loginByTh3InputData);
						// isModify is copied from this screen's own intent and defaults to false.
						intent.putExtra("isModify", getIntent().getBooleanExtra("isModify", false));
						startActivityForResult(intent, 100);
					} else {
						Toast.makeText(QuickLoginAndRegistActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(QuickLoginAndRegistActivity.this, "请同意示例商城用户协议", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 关闭提示
		mIvClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 用户协议的跳转
		mUserProtocol.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(QuickLoginAndRegistActivity.this, NewPhoneRegistAgreementActivity.class);
				startActivity(intent);
			}
		});

		mCbIsAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// With a locked field, checkMobile returns true, so ticking the box
						// enables the button and unticking it disables the button.
						if (isChecked && checkMobile(mEtPhoneNumber.getText().toString())) {
							mBtnNext.setBackgroundResource(R.drawable.sure_bg_yes);
							mBtnNext.setEnabled(true);
						} else {
							mBtnNext.setBackgroundResource(R.drawable.sure_bg_no);
							mBtnNext.setEnabled(false);
						}
					}
				});
		mAdvertPic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// activitiesWebView is the class injected under that name; the page address is
				// passed in the "web_url" extra.
				Intent intent = new Intent(QuickLoginAndRegistActivity.this, activitiesWebView);
				String url = "http://h5.shop.example/helpcenter/html/registerAds.html";
				intent.putExtra("web_url", url);
				startActivity(intent);
			}
		});
	}

	/**
	 * 发验证码
	 */
	private void getPhoneSMS() {
		HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
		Map<String, String> req_strParam = new HashMap<String, String>();
		req_strParam.put("isQuick", "1");
		req_strParam.put("mobile", phoneNumber);
		httpSetting.setBaseUrl(Constant.AUTH_URL);
		httpSetting.setEffect(1);
		httpSetting.setNotifyUser(true);
		httpSetting.putMapParams("req_str", new Gson().toJson(req_strParam));
		httpSetting.putMapParams("method", "getCheckSms");
		httpSetting.setListener(new HttpGroup.OnCommonListener() {

			@Override
			public void onEnd(HttpGroup.HttpResponse httpResponse) {
				String s = httpResponse.getString();
				if (s != null) {
					try {
						Intent intent = new Intent();
						intent.setClass(QuickLoginAndRegistActivity.this, VerificationSMSCodeActivity.class);
						intent.putExtra("loginMode", requestType);
						intent.putExtra("phone", phoneNumber);
						if (requestType != 2000) {
							intent.putExtra("bindinfo", loginByTh3InputData);
							intent.putExtra("isModify", getIntent().getBooleanExtra("isModify", false));
						}
						startActivityForResult(intent, 100);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
			}

			@Override
			public void onError(HttpGroup.HttpError httpError) {
			}
		});
		getHttpGroupaAsynPool().add(httpSetting);
	}

	private void initView() {
		mEtPhoneNumber = (EditText) findViewById(R.id.phone_number_et);
		mBtnNext = (Button) findViewById(R.id.be_sure_btn);
		// 传入手机号时，显示号码并禁止编辑
		if (phoneNumber != null && !"".equals(phoneNumber)) {
			String telPhone = CommonUtil.filterPhone(phoneNumber);
			mEtPhoneNumber.setText(telPhone);
			mEtPhoneNumber.setEnabled(false);
			mBtnNext.setBackgroundResource(R.drawable.sure_bg_yes);
			mBtnNext.setEnabled(true);
		}
		mCommonLogin = (TextView) findViewById(R.id.common_Login);
		mUserProtocol = (TextView) findViewById(R.id.user_protocol);
		userProtocolParent = findViewById(R.id.user_protocol_parent);
		mTitle = (TextView) findViewById(R.id.title);
		mIvClose = (ImageView) findViewById(R.id.close);
		mCbIsAgree = (CheckBox) findViewById(R.id.isAgree_protocol);
		mAdvertPic = (SimpleDraweeView) findViewById(R.id.ic_register_ad);
		// Runs after all findViewById calls because updateTitle touches mTitle, mAdvertPic,
		// mCommonLogin and userProtocolParent.
		updateTitle();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On success the number is returned under the package-qualified key, and the screen closes
		// so the caller receives it.
		if (resultCode == RESULT_OK) {
			Intent intent = new Intent();
			intent.putExtra("com.app.tootoo.faster.personal.ui.mobile", phoneNumber);
			setResult(RESULT_OK, intent);
			finish();
		} else if (resultCode != RESULT_CANCELED) {
			requestType = resultCode;
			updateTitle();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void updateTitle() {
		// The ad starts hidden; only modes 2001 and 2002 show it, and only when
		// ControllerViewUtils.isHideView returns false for this class and 9052.
		mAdvertPic.setVisibility(View.GONE);
		if (requestType == 2000) {
			mTitle.setText("登录");
		} else if (requestType == 2002) {
			mTitle.setText("注册");
			if (ControllerViewUtils.isHideView(QuickLoginAndRegistActivity.class, 9052)) {
				mAdvertPic.setVisibility(View.GONE);
			} else {
				mAdvertPic.setVisibility(View.VISIBLE);
			}
		} else if (requestType == 2001) {
			if (ControllerViewUtils.isHideView(QuickLoginAndRegistActivity.class, 9052)) {
				mAdvertPic.setVisibility(View.GONE);
			} else {
				mAdvertPic.setVisibility(View.VISIBLE);
			}
			mTitle.setText("注册");
			mCommonLogin.setVisibility(View.GONE);
		} else if (requestType == 2003) {
			mTitle.setText("支付密码");
			mCommonLogin.setVisibility(View.GONE);
			userProtocolParent.setVisibility(View.GONE);
			findViewById(R.id.pay_password_icon_parent).setVisibility(View.VISIBLE);
		} else if (requestType == 2004) {
			mTitle.setText("立即绑定");
			mCommonLogin.setVisibility(View.GONE);
			userProtocolParent.setVisibility(View.GONE);
		}
	}

	/**
	 * 验证手机号
	 */
	private boolean checkMobile(String phonenumber) {
		// A disabled field means the number came from the intent, so it is accepted without
		// checks.
		if (mEtPhoneNumber.isEnabled()) {
			String error = null;
			// Matches exactly 11 digits starting with 1: "13812345678" passes, while "23812345678"
			// and "1381234567" fail.
			String p = "^1\\d{10}";
			boolean isFlag = true;
			if (TextUtils.isEmpty(phonenumber)) {
				error = "手机号不能为空";
				isFlag = false;
			}
			else if (!mCbIsAgree.isChecked()) {
				error = "请同意示例商城用户协议";
				isFlag = false;
			} else {
				Pattern pattern = Pattern.compile(p);
				Matcher matcher = pattern.matcher(phonenumber);
				if (!matcher.matches()) {
					error = "请输入正确的手机号！";
					isFlag = false;
				}
			}
			// The prompt appears only for 11-character input, so partial typing stays silent; for
			// example, "23812345678" shows the wrong-number message, while an empty field shows
			// nothing.
			if (phonenumber.length() == 11 && !isFlag) {
				PromptUtil.showMessage(this, error);
			}
			return isFlag;
		} else {
			return true;
		}
	}

}
