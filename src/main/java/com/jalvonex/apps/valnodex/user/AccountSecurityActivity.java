/*
 * Shows the account security screen with three rows, for the bound mobile, the login password and
 * the payment password, and routes each tap to the matching flow. State arrives in intent extras,
 * the payment password flag is then refreshed from the server, and refreshView redraws the rows
 * from the three fields after each change. Results return through onActivityResult by request
 * code. Setting a payment password first verifies the phone and then opens the payment password
 * screen, and a successful login password change closes this screen with RESULT_OK.
 */
package com.jalvonex.apps.valnodex.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.user.handlephone.PhoneBindActivity;
import com.jalvonex.apps.valnodex.user.handlephone.PhoneBindResult;
import com.jalvonex.apps.valnodex.user.handlephone.PhoneVerifyActivity;
import com.jalvonex.apps.valnodex.user.handlephone.PhoneVerifyResult;
import com.jalvonex.apps.valnodex.user.view.MyValnoDexNextItem;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.CommonUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

/**
 * 账户安全中心
 */

public class AccountSecurityActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * These are the extra keys read in initView; startResultFromMyAccount fills both.
     */
    public static final String ACCOUNT_MOBILE = "com.app.valnodex.faster.personal.ui.mobile";
    public static final String ACCOUNT_isHavedPassWord = "com.app.valnodex.faster.personal.ui.isHavedPassWord";

    private boolean isHasLoginPwd;//是否有登录密码
    private boolean isHasPayPwd;//是否有支付密码
    private String mobileStr;//手机号
    private MyValnoDexNextItem itemBindMobile, itemLoginPwd, itemPayPwd;
    /**
     * Request codes tell the returning screens apart in onActivityResult; the login password set
     * and change screens share 110.
     */
    private final int PWD_MANAGE_REQUESTCODE = 110;
    private final int PAY_PWD_REQUESTCODE = 111;
    private final int BIND_MOBILE_REQUESTCODE = 112;
    private final int PHONE_VERIFY_REQUESTCODE = 113;//手机验证

    public static void startResultFromMyAccount(Activity context,int requestCode,String AccountPhone,boolean isHavedPassWord) {
        Intent intent = new Intent();
        intent.setClass(context, AccountSecurityActivity.class);
        intent.putExtra(ACCOUNT_MOBILE, AccountPhone);
        intent.putExtra(ACCOUNT_isHavedPassWord, isHavedPassWord);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        initView();
        refreshView();
        checkIsOpenPwd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, so a cancelled flow leaves the rows as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PWD_MANAGE_REQUESTCODE:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case PAY_PWD_REQUESTCODE:
                    isHasPayPwd = true;
                    refreshView();
                    break;
                case BIND_MOBILE_REQUESTCODE:
                    // The bind screen must put a PhoneBindResult under "phoneBindResultKey". The
                    // new number then makes the mobile row read-only.
                    PhoneBindResult phoneBindResult = (PhoneBindResult) data.getSerializableExtra("phoneBindResultKey");
                    mobileStr = phoneBindResult.getPhoneNumber();
                    refreshView();
                    break;
                case PHONE_VERIFY_REQUESTCODE:
                    // A verified phone starts the payment password screen under 111 with the codes
                    // from verification. Its success therefore lands in the case above and marks
                    // the payment password as set.
                    PhoneVerifyResult result = (PhoneVerifyResult) data.getSerializableExtra("phoneVerifyResultKey");
                    PaymentPasswordActivity.startResultPayPwd(AccountSecurityActivity.this,
                            PAY_PWD_REQUESTCODE,
                            result.getPicVerifyCode(),
                            result.getPhoneNumber(),
                            result.getVerifyCode(),
                            result.getVerifyCodeType(),
                            isHasPayPwd);
                    break;
            }
        }

    }

    /**
     * 初始化控件
     */
    private void initView() {
        // When the extra is missing, the default is the field's own value, which is false at this
        // point.
        isHasLoginPwd = getIntent().getBooleanExtra(ACCOUNT_isHavedPassWord,isHasLoginPwd);
        mobileStr = getIntent().getStringExtra(ACCOUNT_MOBILE);
        itemBindMobile = (MyValnoDexNextItem) findViewById(R.id.item_bind_mobile);
        itemLoginPwd = (MyValnoDexNextItem) findViewById(R.id.item_login_pwd);
        itemPayPwd = (MyValnoDexNextItem) findViewById(R.id.item_pay_pwd);

    }

    /**
     * 判断是否设置过支付密码
     */
    private void checkIsOpenPwd() {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.AUTH_URL);
        httpSetting.setEffect(1);
        httpSetting.setNotifyUser(true);
        httpSetting.setIsPost(true);
        httpSetting.putMapParams("method", "checkOpenTransactionPassword");
        // The request body asks, with scope 11202, whether a transaction password is open; the
        // reply's data element must hold an isOpen field.
        httpSetting.putMapParams("req_str", "{\"scope\":\"11202\"}");

        httpSetting.setListener(new HttpGroup.OnEndListener() {

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    // Parsing runs in the listener, and only the field update and redraw are
                    // posted to the activity. A malformed reply is swallowed and the flag keeps
                    // its value.
                    final String isOpen = JsonParserUtil.getDataElement(httpResponse.getString()).getAsJsonObject().get("isOpen").getAsString();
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

    /**
     * 更新界面
     */
    private void refreshView() {
        // A null number or the unbound placeholder makes the row tappable and shows an arrow. A
        // real number is shown through CommonUtil.filterPhone, and the row stops reacting to taps.
        if (mobileStr == null || "未绑定".equals(mobileStr)) {
            itemBindMobile.setContent("未绑定");
            itemBindMobile.setOnClickListener(this);
            itemBindMobile.setMoreIconVisible(true);

        } else {
            itemBindMobile.setContent(CommonUtil.filterPhone(mobileStr));
            itemBindMobile.setOnClickListener(null);
            itemBindMobile.setMoreIconVisible(false);
        }

        // Each password row reads "change" when that password is set and "enable" when it is not.
        itemLoginPwd.setContent(isHasLoginPwd ? "修改" : "启用");
        itemPayPwd.setContent(isHasPayPwd ? "修改" : "启用");
        itemLoginPwd.setOnClickListener(this);
        itemPayPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_pay_pwd) {
            // Here any number that is empty or contains the placeholder counts as unbound and
            // leads to the bind prompt. Its confirm button opens the bind screen under 112, and
            // its cancel button does nothing.
            if (!TextUtils.isEmpty(mobileStr)&&!mobileStr.contains("未绑定")) {
                PhoneVerifyActivity.startResult(this,PHONE_VERIFY_REQUESTCODE, mobileStr);
            } else {
                DialogUtils.twoButtonDialog(this, "提示", "您还没有绑定手机号，请先绑定手机号", "绑定去", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PhoneBindActivity.startResult(AccountSecurityActivity.this,BIND_MOBILE_REQUESTCODE);
                    }
                }, "算了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        } else if (id == R.id.item_login_pwd) {
            // Both routes use request code 110, so success on either one closes this screen.
            if (isHasLoginPwd) {
                PasswordManageActivity.startResultPasswordM(AccountSecurityActivity.this, PWD_MANAGE_REQUESTCODE);
            } else {
                SetPasswordActivity.startResultSetPwd(AccountSecurityActivity.this, PWD_MANAGE_REQUESTCODE);
            }
        } else if (id == R.id.item_bind_mobile) {
            PhoneBindActivity.startResult(AccountSecurityActivity.this, BIND_MOBILE_REQUESTCODE);
        }
    }

}
