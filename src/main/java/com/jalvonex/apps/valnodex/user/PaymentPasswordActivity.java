/*
 * Lets the user set or reset a six-digit payment password, entered twice. The caller passes the
 * phone number, SMS code, check code and its type, and whether this is a reset, through
 * startResultPayPwd. Every edit in either field re-runs checkPassword to enable or disable the
 * submit button; a click validates again with toasts and then calls setPayPassword. That method
 * builds a JSON request string, queues it on the HTTP pool against AUTH_URL and, when the request
 * ends, shows a toast, sets RESULT_OK and finishes.
 */
package com.jalvonex.apps.valnodex.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.MyMapParam;
import com.jalvonex.apps.valnodex.utils.ToastUtils;

/**
 * 设置支付密码
 */
public class PaymentPasswordActivity extends MyBaseActivity implements View.OnClickListener {
    private Button submitBtn;
    private EditText passwordfirst;
    private EditText passwordSecond;

    private String phoneNumber;
    private String smsCode;//验证码
    /**
     * Either the picture check code or a security code; mVerificationType tells the server which
     * one it is.
     */
    private String picCheckCode;//图片验证码或安全验证码
    private int mVerificationType;

    /**
     * Picks the server method: true sends resetTransPwd, false sends saveTransPwd.
     */
    private boolean isModifyPwd;

    /**
     * The extra keys written here must match the ones onCreate reads back; the caller gets
     * RESULT_OK only after a completed request.
     */
    public static void startResultPayPwd(Activity mContext, int requestCode, String picCode, String phone, String smsPwd, int vType, boolean isMoify) {
        Intent intent = new Intent();
        intent.putExtra("picCheckCode", picCode);
        intent.putExtra("phone", phone);
        intent.putExtra("smsCode", smsPwd);
        intent.putExtra("VerificationType", vType);
        intent.putExtra("isModify", isMoify);
        intent.setClass(mContext, PaymentPasswordActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_password);
        isModifyPwd = getIntent().getBooleanExtra("isModify", false);
        phoneNumber = getIntent().getStringExtra("phone");
        smsCode = getIntent().getStringExtra("smsCode");
        picCheckCode = getIntent().getStringExtra("picCheckCode");
        // When the caller passed no type, the check code type defaults to 1.
        mVerificationType = getIntent().getIntExtra("VerificationType", 1);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the screen; the event still goes to super afterwards.
        if (android.R.id.home == id) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        submitBtn = (Button) findViewById(R.id.btn_ok);
        submitBtn.setOnClickListener(this);
        //设置第一次输的密码
        passwordfirst = (EditText) findViewById(R.id.edit_password_first);
        passwordfirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passing true updates only the button state, so typing never raises toasts.
                checkPassword(true);
            }
        });

        //第二次输的密码
        passwordSecond = (EditText) findViewById(R.id.edit_password_second);
        passwordSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The second field re-checks in the same way, so the button follows whichever
                // field changed last.
                checkPassword(true);
            }
        });
        findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * Expects one method id or several joined by commas, for example "1,2", which becomes
     * [{"payMethodId":"1"},{"payMethodId":"2"}]; "1" alone becomes [{"payMethodId":"1"}].
     */
    private void setPayPassword(String methodId) {
        String[] methodIdArr = null;
        if (!methodId.contains(",")) {
            methodIdArr = new String[]{methodId};
        } else {
            methodIdArr = methodId.split(",");
        }
        StringBuilder methIdStr = new StringBuilder("[");
        for (int i = 0; i < methodIdArr.length; i++) {
            if (i == 0) {
                methIdStr.append("{\"payMethodId\":\"" + methodIdArr[i] + "\"}");
            } else {
                methIdStr.append(",{\"payMethodId\":\"" + methodIdArr[i] + "\"}");
            }
        }
        methIdStr.append("]");
        // The password is trimmed here, while checkPassword validated the untrimmed text.
        String transactionPassword = passwordfirst.getText().toString().trim();
        // The user id comes from local storage and is an empty string when none is saved.
        String userId = CommonBase.getLocalString("USER_BUYER_ID", "");
        MyMapParam params = new MyMapParam();
        params.put("method", isModifyPwd ? "resetTransPwd" : "saveTransPwd");
        // The request body is built by string concatenation; payMethodIds goes in as a JSON array,
        // not a quoted string, while checkCodeType is sent as a quoted number.
        params.put("req_str", "{\"mobile\":\"" + phoneNumber + "\",\"mobileCode\":\"" + smsCode + "\",\"transactionPassword\":\"" + transactionPassword + "\",\"checkCodeType\":\"" + mVerificationType + "\",\"checkCode\":\"" + picCheckCode + "\",\"userId\":\"" + userId + "\",\"payMethodIds\":" + methIdStr.toString() + "}");

        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setBaseUrl(Constant.AUTH_URL);
        setting.setEffect(1);
        setting.setNotifyUser(true);
        setting.setMapParams(params);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                // Any completed response counts as success here: the caller gets RESULT_OK and the
                // screen closes.
                post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("设置成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams sttingParams) {
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                // On failure the server's message is shown and the screen stays open so the user
                // can retry.
                post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(error.getMessage());
                    }
                });
            }
        });
        // Queuing is asynchronous; the listener above runs when the request completes.
        getHttpGroupaAsynPool().add(setting);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_ok == v.getId()) {
            // Passing false makes checkPassword toast the reason instead of changing the button.
            if (checkPassword(false)) {
                // Sends two pay method ids, 1 and 2, so the password is applied to both.
                setPayPassword("1,2");
            }
        } else if (R.id.close == v.getId()) {
            finish();
        }
    }

    /**
     * 检测密码
     *
     * @return 两次输入的密码是否有效
     */
    private boolean checkPassword(boolean isCheckBtn) {
        String firstpwd = passwordfirst.getText().toString();
        String secondpwd = passwordSecond.getText().toString();
        String errorMessge = null;
        boolean isOk = true;
        if (!"".equals(firstpwd) && !"".equals(secondpwd)) {
            if (firstpwd.equals(secondpwd)) {
                // Once the texts are equal the two lengths are the same, so checking either one is
                // enough.
                if (firstpwd.length() != 6 || secondpwd.length() != 6) {
                    errorMessge = "密码必须是六位数字";
                    isOk = false;
                }
            } else {
                errorMessge = "两次密码输入的不一致";
                isOk = false;
            }
        } else {
            errorMessge = "密码不能为空";
            isOk = false;
        }

        if (isCheckBtn) {
            if (isOk) {
                submitBtn.setBackgroundResource(R.drawable.sure_bg_yes);
                submitBtn.setEnabled(true);
            } else {
                submitBtn.setBackgroundResource(R.drawable.sure_bg_no);
                submitBtn.setEnabled(false);
            }
        } else {
            if (!isOk && !TextUtils.isEmpty(errorMessge)) {
                ToastUtils.show(errorMessge);
            }
        }
        return isOk;
    }
}
