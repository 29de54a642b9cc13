/*
 * Lets a user change their password: realCreateViewMethod inflates the form, and initView caches
 * the three text fields and the save button. onStart hooks the button to onClick, which trims the
 * inputs and runs checkPwd. A request is sent only when checkPwd passes and Utils.isConnect is
 * true; it carries the old and new password as a JSON string. The response text goes through the
 * parse listener into finishQuery, which turns the result ID into a message and, on success,
 * clears user data and closes the activity with RESULT_OK. ModifyPasswordFragmentTM builds the
 * fragment in doInit and puts it into its container in doShow.
 */
package com.app.tootoo.faster.personal.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.personal.R;
import com.google.gson.JsonObject;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyPasswordFragment extends MyActivity implements
		View.OnClickListener {
	private EditText etPwd;
	private EditText etNewPwd;
	private EditText etNewPwd2;
	private Button personal_save_btn;

	private static final String TAG = ModifyPasswordFragment.class.getName();

	/**
	 * Used both when the local format check fails and for any server result ID other than the
	 * wrong-old-password ID and success, so other server errors are shown as this format message.
	 */
	private String pwdFormatError = "密码输入不正确，密码在6-20个字符内，可使用字母、数字或符号组合密码，区分大小写！";

	@Override
	public View realCreateViewMethod(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup) {
		View view = inflate(R.layout.fragment_modifypassword);
		android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		initView(view);
		return view;
	}

	private void initView(View view) {
		etPwd = (EditText) view.findViewById(R.id.etPwd);
		etNewPwd = (EditText) view.findViewById(R.id.etNewPwd);
		etNewPwd2 = (EditText) view.findViewById(R.id.etNewPwd2);
		personal_save_btn = (Button) view.findViewById(R.id.personal_save_btn);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Relies on initView having already assigned personal_save_btn during
		// realCreateViewMethod.
		personal_save_btn.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		// Clearing on every resume discards any typed text each time the screen comes back to the
		// foreground.
		etPwd.setText("");
		etNewPwd.setText("");
		etNewPwd2.setText("");
		getBaseActivity().setTitle("修改密码");
		super.onResume();
	}

	/**
	 * 完成查询
	 */
	protected void finishQuery(String result) {
		if (result == null) {
			PromptUtil.showMessage(this, "亲！服务器出问题了，`请稍后再试！");
			return;
		}
		String resultID = JsonParserUtil.getResultID(result);
		// When Utils.isNull reports the result ID, no message is shown at all.
		if (!Utils.isNull(resultID)) {
			String message;
			// The IDs are compared as strings, so success is matched by turning SUCCESS_FLAG into
			// text first.
			if ("101901".equals(resultID)) {
				message = "原密码错误!";
			} else if ((JsonParserUtil.SUCCESS_FLAG + "").equals(resultID)) {
				message = "修改密码成功，请重新登录。";
				// User data is cleared before the activity finishes, which matches the message
				// asking the user to log in again.
				CommonBase.clearUserData();
				getThisActivity().setResult(Activity.RESULT_OK);
				getThisActivity().finish();
			} else {
				message = pwdFormatError;
			}
			PromptUtil.showMessage(this, message);
		}
	}

	/*
	 * 重写点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.personal_save_btn) {
			String oldPwd = etPwd.getText().toString().trim();
			String newPwd = etNewPwd.getText().toString().trim();
			String newPwd2 = etNewPwd2.getText().toString().trim();
			// Because && short-circuits, the connectivity check runs only after checkPwd passes,
			// and if either check fails no request is sent and no progress dialog is shown.
			if (checkPwd(oldPwd, newPwd, newPwd2) && Utils.isConnect(getBaseActivity())) {

				final HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("method", "updateUserPwdHttps");
				// 通过 JSON 库构造请求串，避免密码中的引号等字符破坏格式
				JsonObject reqJson = new JsonObject();
				reqJson.addProperty("passWord", oldPwd);
				reqJson.addProperty("newPassWord", newPwd);
				reqJson.addProperty("scope", "11202");
				params.put("req_str", reqJson.toString());
				showProgressDialog();
				getBaseActivity().execute(Constant.AUTH_URL_SAFE, true,
						params, null, new HttpGroup.OnEndListener() {

							@Override
							public void onEnd(HttpResponse httpresponse) {
								// The dialog shown before execute is dismissed here, before the
								// content is handed to finishQuery.
								dismissProgressDialog();
								finishQuery(httpresponse.getResultObject()
										.getContent());
							}
						}, new HttpGroup.OnParseListener() {
							// Stores the raw response text unparsed; finishQuery does all reading
							// of it through getContent.
							public Entity onParse(String result) {
								Entity entity = new Entity();
								entity.setContent(result);
								return entity;
							}
						}, true);
			}
		}
	}

	/**
	 * 验证密码输入
	 */
	private boolean checkPwd(String oldPwd, String newPwd, String newPwd2) {
		// The checks run in order and stop at the first failure, so only one message is shown per
		// click.
		boolean flag = true;
		if (Utils.isNull(oldPwd)) {
			flag = false;
			PromptUtil.showMessage(this, "现密码不能为空！");
		} else if (Utils.isNull(newPwd)) {
			flag = false;
			PromptUtil.showMessage(this, "新密码不能为空！");
		} else if (!newPwd.equals(newPwd2)) {
			flag = false;
			PromptUtil.showMessage(this, "两次输入的密码不一致！");
		} else if (oldPwd.equals(newPwd2)) {
			flag = false;
			PromptUtil.showMessage(this, "输入的新密码与原密码相同！");
		} else {
			// 验证密码
			String reg = "^[a-zA-Z0-9~!@#$%^&\\*()_\\+|<>?:\"';,\\./`\\[\\]\\\\\\={}]{6,20}$";
			Pattern pattern = Pattern.compile(reg);
			Matcher matcher = pattern.matcher(newPwd);
			flag = matcher.matches();
			if (!flag) {
				PromptUtil.showMessage(this, pwdFormatError);
			}
		}
		return flag;
	}

	/**
	 * 修改密码界面
	 */
	public static class ModifyPasswordFragmentTM extends TaskModule {
		/**
		 * View id of the container that doShow replaces with the fragment.
		 */
		private int container;

		public ModifyPasswordFragment accountSettingFragment;

		public ModifyPasswordFragmentTM(int container) {
			this.container = container;
		}

		@Override
		protected void doInit() {
			accountSettingFragment = new ModifyPasswordFragment();
			// Passes on the task module's bundle as the fragment's arguments.
			accountSettingFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			replaceAndCommit(container, accountSettingFragment);
		}
	}
}
