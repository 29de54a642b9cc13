/*
 * Account security screen that shows three items: bound mobile, login password and pay password.
 * The initial login-password flag and mobile come from intent extras. The pay-password flag is
 * fetched asynchronously from the auth server. Tapping an item starts a child activity for a
 * result, and onActivityResult updates the fields and re-renders through refreshView. A successful
 * login-password change closes this screen with RESULT_OK.
 */
package com.app.tootoo.faster.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.personal.R;
import com.app.tootoo.faster.personal.view.MyValnoDexNextItem;
import com.jalvonex.apps.valnodex.utils.CommonUtil;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.google.gson.JsonObject;

public class AccountSecurityActivity extends MyBaseActivity implements View.OnClickListener {
	/**
	 * Separate request codes let onActivityResult tell which child screen returned.
	 */
	private final int PWD_MANAGE_REQUESTCODE = 110;
	private final int PAY_PWD_REQUESTCODE = 111;
	private final int BIND_MOBILE_REQUESTCODE = 112;
	private MyValnoDexNextItem itemLoginPwd;
	private MyValnoDexNextItem itemPayPwd;
	private MyValnoDexNextItem itemBindMobile;
	private boolean isHasLoginPwd;
	private boolean isHasPayPwd;
	/**
	 * These extra keys carry the initial state from the caller. ACCOUNT_MOBILE is also used to
	 * read the mobile number that child screens return.
	 */
	public static final String ACCOUNT_isHavedPassWord = "com.app.tootoo.faster.personal.ui.isHavedPassWord";
	public static final String ACCOUNT_MOBILE = "com.app.tootoo.faster.personal.ui.mobile";
	private String mobileStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_security);
		// initView must run before refreshView because it binds the views and fills the fields.
		// The pay-password item shows as not set until checkIsOpenPwd's reply arrives.
		initView();
		refreshView();
		checkIsOpenPwd();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A non-OK result leaves the screen unchanged.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case PWD_MANAGE_REQUESTCODE:	
				// Finishing with RESULT_OK passes a completed login-password change up to whoever
				// opened this screen.
				setResult(RESULT_OK);
				finish();
				break;
			case PAY_PWD_REQUESTCODE:
				isHasPayPwd = true;
				refreshView();
				// falls through: the returned mobile is read as well
			case BIND_MOBILE_REQUESTCODE:
				mobileStr = data.getStringExtra(ACCOUNT_MOBILE);
				refreshView();
				break;
			}
		}
	}
	
	private void initView() {
		// The default is the field's current value, which is still false here, so a missing extra
		// means no login password.
		isHasLoginPwd = getIntent().getBooleanExtra(ACCOUNT_isHavedPassWord, isHasLoginPwd);
		mobileStr = getIntent().getStringExtra(ACCOUNT_MOBILE);
		itemBindMobile = (MyValnoDexNextItem)findViewById(R.id.item_bind_mobile);
		itemLoginPwd = (MyValnoDexNextItem)findViewById(R.id.item_login_pwd);
		itemPayPwd = (MyValnoDexNextItem)findViewById(R.id.item_pay_pwd);
		
	}
	private void checkIsOpenPwd() {
		HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
		httpSetting.setBaseUrl(Constant.AUTH_URL);
		httpSetting.setEffect(1);
		httpSetting.setNotifyUser(true);
		httpSetting.setIsPost(true);
		httpSetting.putMapParams("method", "checkOpenTransactionPassword");
		httpSetting.putMapParams("req_str", "{\"scope\":\"11202\"}");
		httpSetting.setListener(new HttpGroup.OnEndListener() {
			@Override
			public void onEnd(HttpGroup.HttpResponse httpResponse) {
				try {
					// A failed request body or a missing isOpen field throws here and is
					// swallowed, leaving isHasPayPwd and the view as they were.
					JsonObject jData = JsonParserUtil.getDataElement(httpResponse.getString()).getAsJsonObject();
					final String isOpen = jData.get("isOpen").getAsString();
					// The listener does not touch the fields or views itself; the flag update and
					// re-render are handed to post.
					post(new Runnable() {
						
						@Override
						public void run() {
							isHasPayPwd = AssertUtil.assertTrue(isOpen);
							refreshView();
						}
					});
				} catch (Exception e) {
				}
			}
		});
		getHttpGroupaAsynPool().add(httpSetting);
	}
	private void refreshView() {
		// The "未绑定" placeholder is treated like null: the item shows the placeholder and stays
		// clickable to start binding. A real number is shown through CommonUtil.filterPhone, and
		// its click listener is removed.
		if(mobileStr == null || "未绑定".equals(mobileStr)){
			itemBindMobile.setContent("未绑定");
			itemBindMobile.setOnClickListener(this);
			itemBindMobile.setMoreIconVisible(true);
		}else {
			itemBindMobile.setContent(CommonUtil.filterPhone(mobileStr));
			itemBindMobile.setOnClickListener(null);
			itemBindMobile.setMoreIconVisible(false);
		}
		
		itemLoginPwd.setContent(isHasLoginPwd ? "修改" : "启用");
		itemPayPwd.setContent(isHasPayPwd ? "修改" : "启用");
		itemLoginPwd.setOnClickListener(this);
		itemPayPwd.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.item_pay_pwd) {
			Intent intent = new Intent(AccountSecurityActivity.this, QuickLoginAndRegistActivity.class);
            if(mobileStr != null)
            	intent.putExtra("phone", mobileStr.replace("未绑定", ""));
            intent.putExtra("loginMode", 2003);
            // isModify tells the child whether a pay password already exists.
            intent.putExtra("isModify", isHasPayPwd);
            startActivityForResult(intent, PAY_PWD_REQUESTCODE);
		} else if (id == R.id.item_login_pwd) {
			// Both branches use PWD_MANAGE_REQUESTCODE, so a successful result from either one
			// closes this screen.
			if(isHasLoginPwd){
				Intent intent1 =new Intent();
				intent1.setClass(this, PasswordManageActivity.class);
				startActivityForResult(intent1, PWD_MANAGE_REQUESTCODE);
			}else{
				Intent intent1 =new Intent();
				intent1.setClass(this, SetPasswordActivity.class);
				startActivityForResult(intent1, PWD_MANAGE_REQUESTCODE);
			}
		} else if (id == R.id.item_bind_mobile) {
			Intent intent1 = new Intent();
			// Binding opens the same QuickLoginAndRegistActivity as pay-password setup and differs
			// only in the loginMode extra. Its result must carry ACCOUNT_MOBILE, which
			// onActivityResult reads.
			intent1.putExtra("loginMode", 2004);
            intent1.setClass(this, QuickLoginAndRegistActivity.class);
            startActivityForResult(intent1, BIND_MOBILE_REQUESTCODE);
		}
	}

	
}
