/*
 * Collects a six-character payment password twice and submits it to the auth endpoint, either
 * saving it for the first time or resetting it. The calling screen supplies, through intent
 * extras, the reset flag, phone, SMS code, picture check code and verification type. Every edit to
 * either field reruns checkPassword(true), which enables or greys out the submit button. Tapping
 * submit reruns the check in message mode and, if it passes, sends a request for pay method ids 1
 * and 2. When the request ends, the screen reports success and finishes with RESULT_OK.
 */
package com.app.tootoo.faster.personal.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.personal.R;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.utils.MyMapParam;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.utils.ui.PromptUtil;

/**
 * 
 * <p>
 * 支付密码
 * 
 */
public class PaymentPasswordActivity extends MyBaseActivity implements android.view.View.OnClickListener {

    // 密码框
    private EditText passwordfirst;
    // 密码框
    private EditText passwordSecond;
    // 提交
    private Button submitBtn;
    // 修改 true
    private boolean isModifyPwd;
    // 手机号
    private String phoneNumber;
    // 手机验证码
    private String smsCode;
    // 图形验证码
    private String picCheckCode;
    // 验证类型
    private int mVerificationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_password);

        // isModify selects resetTransPwd over saveTransPwd. A missing string extra stays null, and
        // string concatenation later writes it into the request as the text null. VerificationType
        // defaults to 1.
        isModifyPwd = getIntent().getBooleanExtra("isModify", false);
        phoneNumber = getIntent().getStringExtra("phone");
        smsCode = getIntent().getStringExtra("smsCode");
        picCheckCode = getIntent().getStringExtra("picCheckCode");
        mVerificationType = getIntent().getIntExtra("VerificationType", 1);

        initView();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen, and the event is still passed to the base class.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        submitBtn = (Button) findViewById(R.id.btn_ok);
        submitBtn.setOnClickListener(this);
        passwordfirst = (EditText) findViewById(R.id.edit_password_first);
        // afterTextChanged fires after each edit, so the button state always follows the current
        // pair of texts.
        passwordfirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPassword(true);
            }
        });
        passwordSecond = (EditText) findViewById(R.id.edit_password_second);
        passwordSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPassword(true);
            }
        });

        // The close view finishes the screen without sending anything.
        findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * 设置支付密码
     * 
     * @param payMethodIds 支付方式ID
     */
    private void setPayPassword(String payMethodIds) {
        // Turns a comma-separated id list into a JSON array of payMethodId objects. For "1,2" it
        // yields [{"payMethodId":"1"},{"payMethodId":"2"}], and a value without a comma becomes a
        // one-element array.
        String[] newStr;
        if (!payMethodIds.contains(",")) {
            newStr = new String[] { payMethodIds };
        } else {
            newStr = payMethodIds.split(",");
        }
        StringBuilder payMethodsArgs = new StringBuilder("[");
        for (int i = 0; i < newStr.length; i++) {
            // Only the first element is written without a leading comma, which keeps the array
            // syntax valid.
            if (i == 0) {
                payMethodsArgs.append("{\"payMethodId\":" + "\"" + newStr[i] + "\"" + "}");
            } else {
                payMethodsArgs.append(",{\"payMethodId\":" + "\"" + newStr[i] + "\"" + "}");
            }
        }
        payMethodsArgs.append("]");

        String transactionPassword = passwordfirst.getText().toString();

        // The user id comes from local storage and is empty when the key is absent.
        String userId = AppContext.getInstance().getLocalString("USER_BUYER_ID", "");

        MyMapParam params = new MyMapParam();

        // The method name chooses between reset and first-time save. The req_str below is
        // assembled by concatenation in a fixed field order: mobile, mobileCode,
        // transactionPassword, checkCodeType, checkCode, userId, payMethodIds.
        if (isModifyPwd) {
            params.put("method", "resetTransPwd");
        } else {
            params.put("method", "saveTransPwd");
        }
        // 密码设置接口
        params.put("req_str", "{\"mobile\":" + "\"" + phoneNumber + "\"," + "\"mobileCode\":" + "\"" + smsCode + "\"" + "," + "\"transactionPassword\":" + "\""
                + transactionPassword + "\"," + "\"checkCodeType\":" + "\"" + mVerificationType + "\"" + "," + "\"checkCode\":" + "\"" + picCheckCode + "\"" + ","
                + "\"userId\":" + "\"" + userId + "\"," + "\"payMethodIds\":" + payMethodsArgs.toString() + "}");

        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setBaseUrl(Constant.AUTH_URL);
        setting.setEffect(1);
        setting.setNotifyUser(true);
        setting.setMapParams(params);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onError(HttpGroup.HttpError error) {
                // On error the message is shown and the screen stays open, so the user can submit
                // again.
                PromptUtil.showMessage(PaymentPasswordActivity.this, error.getMessage());
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                // Finishing with RESULT_OK lets the calling screen react to the new password.
                PromptUtil.showMessage(PaymentPasswordActivity.this, "设置成功!");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });
        getHttpGroupaAsynPool().add(setting);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_ok == v.getId()) { // 提交
            if (checkPassword(false)) {
                // The pay method ids are fixed at "1,2" for every submission.
                setPayPassword("1,2");
            }
        } else if (R.id.close == v.getId()) { // 关闭
            finish();
        }
    }

    /**
     * 校验密码
     * 
     * @param isCheckBtn 是否改变按钮状态
     * @return 密码是否合法
     */
    private boolean checkPassword(boolean isCheckBtn) {
        // The rules run in order: empty, then mismatch, then a length of exactly 6, and only the
        // first failing rule's message is kept. For example, "12345" and "12346" report the
        // mismatch, while "12345" entered twice reports the length.
        boolean isOk = true;
        String firstpwd = passwordfirst.getText().toString();
        String secondpwd = passwordSecond.getText().toString();
        String errorMessge = null;
        if ("".equals(firstpwd) || "".equals(secondpwd)) {
            errorMessge = "密码不能为空";
            isOk = false;
        } else if (!firstpwd.equals(secondpwd)) {
            errorMessge = "两次密码输入的不一致";
            isOk = false;
        } else if ((firstpwd.length() != 6) || (secondpwd.length() != 6)) {
            errorMessge = "密码必须是六位数字";
            isOk = false;
        }
        // In button mode only the button changes and no message appears. In message mode the
        // button is left alone and the error is shown when the check fails.
        if (isCheckBtn) {
            if (isOk) {
                submitBtn.setBackgroundResource(R.drawable.sure_bg_yes);
                submitBtn.setEnabled(true);
            } else {
                submitBtn.setBackgroundResource(R.drawable.sure_bg_no);
                submitBtn.setEnabled(false);
            }
        } else {
            if (!isOk) {
                if (errorMessge != null) {
                    PromptUtil.showMessage(this, errorMessge);
                }
            }
        }
        return isOk;
    }

}
