/*
 * Runs a two-step phone login screen. The phone-number fragment comes first. Its completion is
 * accepted only when the agreement checkbox is ticked. It then swaps in a verification-code
 * fragment and hides the agreement area. The code fragment's completion calls quickLogin, which
 * sends the phone and code to the auth endpoint on the async HTTP pool. On a success response it
 * stores the user, sets RESULT_OK and closes. The back key walks the same steps in reverse, using
 * the two fragment fields and their visibility to tell which step is showing.
 */
package com.jalvonex.apps.valnodex.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.UserStore;
import com.jalvonex.apps.valnodex.user.PhoneInputFragment;
import com.jalvonex.apps.valnodex.user.VerifyCodeFragment;
import com.jalvonex.apps.valnodex.user.data.AuthorizeLoginOutputData;
import com.jalvonex.apps.valnodex.user.register.RegisterUtils;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.google.gson.Gson;

/**
 * 快速登陆页面
 */
public class QuickLoginActivity extends MyBaseActivity {
    private PhoneInputFragment phoneInputFragment;
    /**
     * Stays null until the phone step first completes with the agreement ticked; onKeyDown checks
     * it for null for that reason.
     */
    private VerifyCodeFragment verifyCodeFragment;
    private CheckBox mCbIsAgree;

    public static void startQuickLogin(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, QuickLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Callers that use this entry get RESULT_OK once login succeeds; a screen closed any other way
     * sets no result here.
     */
    public static void startResultQuickLogin(Activity context,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, QuickLoginActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_login);

        mCbIsAgree = (CheckBox) findViewById(R.id.isAgree_protocol);
        // The close button and the viewChange view both just finish, without setting a result.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.viewChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A fragment is created and added only when findIn returns null; otherwise the returned
        // instance is reused, so the container does not get a second copy.
        phoneInputFragment = PhoneInputFragment.findIn(getSupportFragmentManager());
        if (phoneInputFragment == null) {
            phoneInputFragment = PhoneInputFragment.newIntance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), phoneInputFragment, R.id.contentFrame);
        }
        // The listener is attached after the lookup, so a reused fragment also reports to this
        // activity instance.
        phoneInputFragment.setOnNextListener(new PhoneInputFragment.CompeletListener() {
            @Override
            public void onCompelet(final String phoneNumber) {
                // Without the ticked agreement only a toast is shown and the screen stays on the
                // phone step.
                if (!mCbIsAgree.isChecked()) {
                    ToastUtils.show("请同意示例商城用户协议");
                } else {
                    // A fresh code fragment is built for each accepted number, so the number in
                    // quickLogin is the one entered for this step.
                    verifyCodeFragment = VerifyCodeFragment.newIntance(phoneNumber);
                    verifyCodeFragment.setCompeletLisntener(new VerifyCodeFragment.CompeletLisntener() {
                        @Override
                        public void onCompelet(String picCode, String phoneCode, int verificationType) {
                            // The picture code is ignored; only the phone, the SMS code and its
                            // type go to the request.
                            quickLogin(phoneNumber, phoneCode, verificationType);
                        }
                    });
                    ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), verifyCodeFragment, R.id.contentFrame);
                    // The phone fragment is hidden, not removed, so onKeyDown can show it again
                    // with its state intact.
                    ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(), phoneInputFragment);
                    findViewById(R.id.user_protocol_parent).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits handling to the first press of a held back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (phoneInputFragment != null && phoneInputFragment.isVisible()) {
                finish();
            } else if (verifyCodeFragment != null && verifyCodeFragment.isVisible() && phoneInputFragment.isHidden()) {
                ActivityUtils.removeFragmentToActivity(getSupportFragmentManager(), verifyCodeFragment);
                ActivityUtils.showFragmentToActivity(getSupportFragmentManager(), phoneInputFragment);
                findViewById(R.id.user_protocol_parent).setVisibility(View.VISIBLE);
            }
            // Back is consumed here even when neither branch matched, so the default back handling
            // never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 快速登陆
     *
     * @param mPhone
     * @param mVerificationCode
     * @param mVerificationType
     */
    private void quickLogin(String mPhone, String mVerificationCode, int mVerificationType) {
        final HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.AUTH_URL);
        httpSetting.setEffect(1);
        // The form sends the phone as buyer_name, the SMS code as sms_code and an empty password,
        // with the method value selecting the quick-login operation.
        httpSetting.putMapParams("cookie_scope", "11202");
        httpSetting.putMapParams("auth_type", "1");
        httpSetting.putMapParams("buyer_name", mPhone);
        httpSetting.putMapParams("sms_code", mVerificationCode);
        httpSetting.putMapParams("password", "");
        // The int verification type is turned into a string by appending an empty string.
        httpSetting.putMapParams("checkCodeType", mVerificationType + "");
        httpSetting.putMapParams("method", "quickLogin");
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onError(final HttpGroup.HttpError httpError) {
                // The toast is queued through post as a Runnable rather than shown directly in the
                // callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(httpError.getMessage());
                    }
                });
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();
                // A non-success result gets no message and no state change, so the user stays on
                // the code step.
                if (JsonParserUtil.isSuccess(result)) {
                    Gson gson = new Gson();
                    // Only the data element of the response is mapped by Gson into
                    // AuthorizeLoginOutputData.
                    final AuthorizeLoginOutputData authorizeLoginOutputData = gson.fromJson(JsonParserUtil.getDataElement(result), AuthorizeLoginOutputData.class);
                    // The user is saved in the listener itself before anything is posted; the ID,
                    // level and pay-method fields are stored as strings through toString.
                    UserStore.saveUser(authorizeLoginOutputData.getBuyerID().toString(), authorizeLoginOutputData.getBuyerName(),
                            authorizeLoginOutputData.getBuyerNickName(),
                            authorizeLoginOutputData.getBuyerLevel().toString(),
                            authorizeLoginOutputData.getPayMethodID().toString(),
                            authorizeLoginOutputData.getBuyerType(),
                            authorizeLoginOutputData.getBuyerTypeName(),
                            authorizeLoginOutputData.getHaveOrders(),
                            authorizeLoginOutputData.getRegisterTime());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Regional data is inserted only when the response marks a new buyer,
                            // and this runs before the result is set.
                            if(AssertUtil.assertTrue(authorizeLoginOutputData.getIsNewBuyer())){
                                RegisterUtils.insertBuyerRegional();
                            }
                            QuickLoginActivity.this.setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        });
        // Adding the setting to the async pool sends the request; the listener above handles its
        // outcome.
        getHttpGroupaAsynPool().add(httpSetting);
    }
}
