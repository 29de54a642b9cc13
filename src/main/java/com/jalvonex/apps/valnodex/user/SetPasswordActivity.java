/*
 * Lets the user set a new password. On a button press the two entries are checked locally by
 * checkPwd. If they pass, they are sent as JSON in a setPassWord request queued on the activity's
 * asynchronous HTTP pool. When that request ends, stored user data is cleared and the activity
 * finishes with RESULT_OK, and the toast tells the user to log in again. A failed check shows a
 * toast and sends nothing.
 */
package com.jalvonex.apps.valnodex.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.RegularUtils;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SetPasswordActivity extends MyBaseActivity {
    /**
     * Toast text shown only when both entries match but RegularUtils.isPassWord rejects the value;
     * the length range it states is not checked in this class.
     */
    private String pwdFormatError = "密码输入不正确，密码在6-20个字符内，可使用字母、数字或符号组合密码，区分大小写！";

    private EditText mEtPassword;

    private EditText mEtPasswordAgain;

    private Button mBtnAlter;

    /**
     * The caller's onActivityResult gets this requestCode with RESULT_OK only after the password
     * request has ended.
     */
    public static void startResultSetPwd(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, SetPasswordActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // setListener, which dereferences mBtnAlter.
        setContentView(R.layout.activity_set_password);
        initView();
        setListener();
    }

    private void setListener() {

        mBtnAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mNewPassword = mEtPassword.getText().toString();
                final String mNewPasswordAgain = mEtPasswordAgain.getText().toString();
                if (checkPwd(mNewPassword, mNewPasswordAgain)) {
                    HttpGroup.HttpSetting mHttpSetting = new HttpGroup.HttpSetting();
                    Map<String, String> mParams = new HashMap<>();
                    mParams.put("passWord", mNewPassword);
                    mParams.put("confirmPassWord", mNewPasswordAgain);
                    mHttpSetting.setBaseUrl(Constant.AUTH_URL);
                    mHttpSetting.setEffect(1);
                    mHttpSetting.setNotifyUser(true);
                    // Both entries travel inside one JSON string under req_str, with keys passWord
                    // and confirmPassWord, while the method parameter selects the server action.
                    mHttpSetting.putMapParams("req_str", new Gson().toJson(mParams));
                    mHttpSetting.putMapParams("method", "setPassWord");
                    mHttpSetting.setListener(new HttpGroup.OnCommonListener() {
                        @Override
                        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                        }

                        @Override
                        public void onEnd(HttpGroup.HttpResponse httpResponse) {
                            /**设置密码成功，需要将老信息删除，并重新登录*/
                            CommonBase.clearUserData();
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show("设置密码成功，请重新登录。");
                                    SetPasswordActivity.this.setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onError(HttpGroup.HttpError error) {

                        }
                    });

                    getHttpGroupaAsynPool().add(mHttpSetting);
                }
            }
        });

    }

    private void initView() {
        mEtPassword = (EditText) findViewById(R.id.input_password);
        mEtPasswordAgain = (EditText) findViewById(R.id.input_password_again);
        mBtnAlter = (Button) findViewById(R.id.btn_sure_alter);
    }

    /**
     * 检查输入是否符合 密码格式 要求
     */
    private boolean checkPwd(String newPwd, String newPwd2) {
        boolean b = false;
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.show("新密码不能为空！");
        } else {
            if (!newPwd.equals(newPwd2)) {
                ToastUtils.show("两次输入的密码不一致！");
            } else {
                b = RegularUtils.isPassWord(newPwd);
                if (!b) {
                    ToastUtils.show(pwdFormatError);
                }
            }
        }
        return b;
    }
}
