/*
 * Registers a new account with an e-mail address. The form is checked locally first; only then is
 * it sent to Constant.AUTH_URL_SAFE as JSON in req_str. The bind data loaded in
 * realCreateViewMethod decides which server method is named. A failed reply shows the server's
 * message and loads a new picture code. Success saves the user, sets RESULT_OK on the activity and
 * shows the success prompt. The fragment is meant to be created through EmailRegistFragmentTM,
 * which supplies the container id and the arguments that the phone link passes on.
 */
package com.app.tootoo.faster.personal.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.valnodex.bean.verify.login.output.LoginOutputEntity;
import cn.valnodex.bean.verify.regist.PhoneRegistInput;

import com.app.tootoo.faster.personal.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.UserStore;
import com.app.tootoo.faster.personal.ui.RegistActivity;
import com.google.gson.Gson;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.user.data.LoginByTh3InputData;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.SecurityUtil;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;
import com.valnodex.app.core.frame.taskStack.NeedShowAgainModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.BitmapManager;
import com.valnodex.app.core.utils.ControllerViewUtils;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Registration with an e-mail address: address, nickname, password twice and the picture code,
 * sent as the server's register method (registerBindByTh3 when the arguments carry a third-party
 * account to bind, "isFromBind" and "bindinfo"). The link to the phone form shows unless the
 * argument "isHidePhone" hides it.
 */
public class EmailRegistFragment extends MyActivity implements View.OnClickListener {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * 6 to 20 characters, each an ASCII letter, a digit or one of the listed symbols; a space or a
	 * Chinese character makes the whole match fail.
	 */
	private static final Pattern PASSWORD = Pattern
			.compile("^[a-zA-Z0-9~!@#$%^&\\*()_\\+|<>?:\"';,\\./`\\[\\]\\\\\\={}]{6,20}$");

	private View fragmentView;
	private EditText emailEdt;
	private EditText nicknameEdt;
	private EditText passwordEdt;
	private EditText makesurePasswordEdt;
	private EditText checkcodeEdt;
	private ImageView checkpicImg;
	/**
	 * The container id, set only by EmailRegistFragmentTM.doInit; the phone link needs it to open
	 * the phone form in the same container.
	 */
	private int content_frame;
	/**
	 * Non-null only when the argument "isFromBind" is true; its presence switches the request to
	 * registerBindByTh3 and adds the third-party fields.
	 */
	private LoginByTh3InputData loginByTh3InputData;
	private BitmapManager bitmapManager;
	private final Gson gson = new Gson();

	public static class EmailRegistFragmentTM extends NeedShowAgainModule {

		public EmailRegistFragment emailRegistFragment;
		private int id;

		public EmailRegistFragmentTM(int containerViewId) {
			id = containerViewId;
			setNeedClearBackStack(true);
		}

		@Override
		protected void doInit() {
			emailRegistFragment = new EmailRegistFragment();
			// Set before the fragment is shown, because onClick reads it when the phone link is
			// tapped.
			emailRegistFragment.content_frame = id;
			emailRegistFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			replaceAndCommit(id, emailRegistFragment);
		}
	}

	@Override
	protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
		fragmentView = inflate(R.layout.fragment_regist_email);
		fragmentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The arguments must be present; EmailRegistFragmentTM sets them from its bundle in
		// doInit.
		if (getArguments().getBoolean("isFromBind", false)) {
			loginByTh3InputData = (LoginByTh3InputData) getArguments().getSerializable("bindinfo");
		}
		emailEdt = (EditText) fragmentView.findViewById(R.id.email_edt);
		nicknameEdt = (EditText) fragmentView.findViewById(R.id.email_nickname);
		passwordEdt = (EditText) fragmentView.findViewById(R.id.email_password);
		makesurePasswordEdt = (EditText) fragmentView.findViewById(R.id.email_makesure_password);
		checkcodeEdt = (EditText) fragmentView.findViewById(R.id.email_checkcodeEdt);
		checkpicImg = (ImageView) fragmentView.findViewById(R.id.email_checkpicImg);
		View phoneRegist = fragmentView.findViewById(R.id.phone_regist);
		phoneRegist.setVisibility(getArguments().getBoolean("isHidePhone", false) ? View.GONE : View.VISIBLE);
		phoneRegist.setOnClickListener(this);
		checkpicImg.setOnClickListener(this);
		fragmentView.findViewById(R.id.btReg_email).setOnClickListener(this);
		bitmapManager = new BitmapManager();
		// The first picture code is loaded as soon as the view exists; tapping the image loads
		// another.
		showCheckPic();
		return fragmentView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btReg_email) {
			// Nothing is sent unless checkInput passes and Utils.isConnect returns true, in that
			// order.
			if (checkInput() && Utils.isConnect(getThisActivity())) {
				setEmailRegistInfoToService();
			}
		} else if (id == R.id.email_checkpicImg) {
			showCheckPic();
		} else if (id == R.id.phone_regist) {
			PhoneRegistFragment.PhoneRegistFragementTM phoneRegistFragementTM = new PhoneRegistFragment.PhoneRegistFragementTM(
					content_frame);
			Bundle bundle = new Bundle();
			// The phone form receives the bind flag and bind data unchanged, so a bind
			// registration stays a bind registration after switching forms.
			bundle.putBoolean("isHideEmail", ControllerViewUtils.isHideView(RegistActivity.class, R.id.email_regist));
			bundle.putBoolean("isFromBind", getArguments().getBoolean("isFromBind", false));
			if (getArguments().getBoolean("isFromBind", false)) {
				bundle.putSerializable("bindinfo", getArguments().getSerializable("bindinfo"));
			}
			phoneRegistFragementTM.setBundle(bundle);
			ApplicationManager.go(phoneRegistFragementTM);
		}
	}

	private void showCheckPic() {
		// The t parameter makes every request URL distinct, so each tap asks for a new picture
		// rather than repeating the same address.
		bitmapManager.loadBitmap(Constant.AUTH_URL_SAFE + "?req_str=%7B%22scope%22:%2211202%22%7D&method=getCheckPic&t="
				+ System.currentTimeMillis(), checkpicImg);
	}

	/** Checks the form and shows the first problem; true when it can be sent. */
	private boolean checkInput() {
		String errMsg = null;
		String email = emailEdt.getText().toString().trim();
		String password = passwordEdt.getText().toString();
		// The checks run in order, and only the first failure is shown. Passwords are compared
		// after trimming, but the pattern is tested on the untrimmed text. So "abc123 " and
		// "abc123" pass the comparison, then fail the pattern on the space.
		if (TextUtils.isEmpty(email)) {
			errMsg = "邮箱不能为空";
		} else if (!EMAIL.matcher(email).matches()) {
			errMsg = "请输入正确的邮箱！";
		} else if (TextUtils.isEmpty(nicknameEdt.getText().toString())) {
			errMsg = "昵称不能为空";
		} else if (TextUtils.isEmpty(password)) {
			errMsg = "密码不能为空";
		} else if (TextUtils.isEmpty(makesurePasswordEdt.getText().toString())) {
			errMsg = "确认密码不能为空";
		} else if (!password.trim().equals(makesurePasswordEdt.getText().toString().trim())) {
			errMsg = "您两次输入的密码不一致";
		} else if (!PASSWORD.matcher(password).matches()) {
			errMsg = "密码输入不正确，密码在6-20个字符内，可使用字母、数字或符号组合密码，区分大小写！";
		} else if (TextUtils.isEmpty(checkcodeEdt.getText().toString())) {
			errMsg = "验证码不能为空";
		}
		if (errMsg != null) {
			PromptUtil.showMessage(this, errMsg);
			return false;
		}
		return true;
	}

	private void setEmailRegistInfoToService() {
		PhoneRegistInput registInput = new PhoneRegistInput();
		registInput.setLoginName(emailEdt.getText().toString().trim());
		registInput.setNickName(nicknameEdt.getText().toString());
		// The untrimmed password text goes through SecurityUtil.getMD5 before it is put in the
		// request.
		registInput.setPassWord(SecurityUtil.getMD5(passwordEdt.getText().toString()));
		registInput.setPicCheckCode(checkcodeEdt.getText().toString());
		registInput.setScope("11202");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The third-party fields are copied only when bind data was loaded; otherwise the plain
		// register method is used.
		if (loginByTh3InputData != null) {
			registInput.setBindFrom(loginByTh3InputData.getBindFrom());
			registInput.setBindType(loginByTh3InputData.getBindType());
			registInput.setNikenameTh3(loginByTh3InputData.getNikenameTh3());
			registInput.setTokenTh3(loginByTh3InputData.getTokenTh3());
			registInput.setUsernameTh3(loginByTh3InputData.getUsernameTh3());
			paramsMap.put("method", "registerBindByTh3");
		} else {
			paramsMap.put("method", "register");
		}
		paramsMap.put("req_str", gson.toJson(registInput));
		// The progress dialog is closed first thing in onEnd, whatever the outcome.
		showProgressDialog(true);
		getBaseActivity().execute(Constant.AUTH_URL_SAFE, true, paramsMap, null, new HttpGroup.OnEndListener() {
			@Override
			public void onEnd(HttpResponse res) {
				dismissProgressDialog();
				LoginOutputEntity loginOutputEntity = (LoginOutputEntity) res.getResultObject();
				// On failure a fresh picture code is loaded, so the user types a new one before
				// retrying.
				if (loginOutputEntity.getCode() != JsonParserUtil.SUCCESS_FLAG) {
					PromptUtil.showMessage(getThisActivity(), loginOutputEntity.getErrorMsg());
					showCheckPic();
				} else {
					// The user is stored before RESULT_OK is set and the prompt shown.
					UserStore.saveUser(loginOutputEntity.getAuthorizeLoginOutputData());
					getThisActivity().setResult(Activity.RESULT_OK);
					PromptUtil.showRegistSuccess(getBaseActivity(),
							ControllerViewUtils.showMessages(RegistActivity.class, R.string.personal_regist_success_message));
				}
			}
		}, new HttpGroup.OnParseListener() {
			@Override
			public Entity onParse(String rawData) {
				// The raw reply text is wrapped unparsed; onEnd then reads its code, message and
				// login data through getResultObject().
				LoginOutputEntity loginOutputEntity = new LoginOutputEntity();
				loginOutputEntity.setContent(rawData);
				return loginOutputEntity;
			}
		});
	}
}
