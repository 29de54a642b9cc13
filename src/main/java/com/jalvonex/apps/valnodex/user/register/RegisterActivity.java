/*
 * Runs a three-step registration screen inside one content frame: phone input, then SMS code
 * check, then password setting. The phone step moves on only when the agreement checkbox is
 * ticked, and the submitted number is kept in a field for the code step. A successful doCheckSms
 * response removes both earlier fragments and adds the password fragment. Its password triggers a
 * register request; a successful reply stores the returned user, queues a regional request and
 * finishes with RESULT_OK for the caller that started this screen for a result.
 */
package com.jalvonex.apps.valnodex.user.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.UserStore;
import com.jalvonex.apps.valnodex.h5.ActivitiesWebView;
import com.jalvonex.apps.valnodex.user.PhoneInputFragment;
import com.jalvonex.apps.valnodex.user.VerifyCodeFragment;
import com.jalvonex.apps.valnodex.user.data.AuthorizeLoginOutputData;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.SecurityUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 用户注册
 */
public class RegisterActivity extends MyBaseActivity {

    /**
     * Found again through the fragment manager when the activity is recreated, or created and
     * added once; kept so the back key and the step switches can hide or show it.
     */
    private PhoneInputFragment phoneInputFragment;
    /**
     * Created lazily on the first phone submission and reused afterwards; it stays null until
     * then, which the back-key handler checks before using it.
     */
    private VerifyCodeFragment verifyCodeFragment;

    /**
     * Its checked state gates the move from phone input to the code step.
     */
    private CheckBox mCbIsAgree;

    /**
     * Last submitted phone number. The code listener reads this field rather than the number
     * captured when the fragment was built, so after going back and entering a new number, the new
     * one is the number sent for checking.
     */
    private String mPhoneNumber;

    /**
     * Opens registration for a result; the caller receives RESULT_OK only after a successful
     * register response.
     */
    public static void startResult(Activity activity, int resquestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, resquestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resgister);
        mCbIsAgree = (CheckBox) findViewById(R.id.isAgree_protocol);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.ic_register_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitiesWebView.startWebView(RegisterActivity.this, false, WEBURL);
            }
        });

        // Looking up an existing fragment first lets a recreated activity reuse the restored
        // instance instead of adding a second one to the same frame.
        phoneInputFragment = PhoneInputFragment.findIn(getSupportFragmentManager());

        if (phoneInputFragment == null) {
            phoneInputFragment = PhoneInputFragment.newIntance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), phoneInputFragment, R.id.contentFrame);
        }

        // Set on every onCreate, whether the fragment was just created or found in the manager.
        phoneInputFragment.setOnNextListener(new PhoneInputFragment.CompeletListener() {
            @Override
            public void onCompelet(final String phoneNumber) {
                // With the agreement unticked, a toast is shown and nothing changes; the phone
                // number is not stored.
                if (!mCbIsAgree.isChecked()) {
                    ToastUtils.show("请同意示例商城用户协议");
                    return;
                }
                mPhoneNumber = phoneNumber;
                // The first submission builds and adds the code fragment. A later one, after
                // backing out to phone input, only updates its number and swaps visibility, so the
                // code fragment is never added twice.
                if (verifyCodeFragment == null) {
                    verifyCodeFragment = VerifyCodeFragment.newIntance(phoneNumber);
                    verifyCodeFragment.setCompeletLisntener(new VerifyCodeFragment.CompeletLisntener() {
                        @Override
                        public void onCompelet(String picCode, String verificationCode, int verificationType) {
                            checkSMSCode(picCode, mPhoneNumber, verificationCode, verificationType);
                        }
                    });
                    ActivityUtils.addFragmentToActivity(
                            getSupportFragmentManager(), verifyCodeFragment, R.id.contentFrame);
                    ActivityUtils.hideFragmentToActivity(
                            getSupportFragmentManager(), phoneInputFragment);
                    // The agreement row is hidden while the code step shows and made visible again
                    // by the back key.
                    findViewById(R.id.user_protocol_parent).setVisibility(View.GONE);
                } else {
                    verifyCodeFragment.setPhoneNumber(phoneNumber);
                    ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(), phoneInputFragment);
                    findViewById(R.id.user_protocol_parent).setVisibility(View.GONE);
                    ActivityUtils.showFragmentToActivity(getSupportFragmentManager(), verifyCodeFragment);
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled here; held repeats go to the default handling. A visible
        // phone step closes the screen. A visible code step with phone input hidden steps back to
        // phone input and shows the agreement row again. Anything else, such as the password step,
        // closes the screen. Returning true consumes the press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (phoneInputFragment != null && phoneInputFragment.isVisible()) {
                finish();
            } else if (verifyCodeFragment != null && verifyCodeFragment.isVisible() && phoneInputFragment.isHidden()) {
                ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(), verifyCodeFragment);
                ActivityUtils.showFragmentToActivity(getSupportFragmentManager(), phoneInputFragment);
                findViewById(R.id.user_protocol_parent).setVisibility(View.VISIBLE);
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Posts the SMS code to the auth endpoint as a JSON req_str with method doCheckSms. The image
     * code is not sent in this request but is carried through to the password step. All UI work in
     * the callbacks is wrapped in post(...).
     */
    private void checkSMSCode(final String picCode, final String mPhone, final String mVerificationCode,
                              final int mVerificationType) {
        Map<String, String> mSMSParams = new HashMap<String, String>();
        mSMSParams.put("mobile", mPhone);
        // The type is sent as decimal text, for example 1 becomes "1".
        mSMSParams.put("checkCodeType", mVerificationType + "");
        mSMSParams.put("smsCode", mVerificationCode);

        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.AUTH_URL);
        httpSetting.putMapParams("req_str", new Gson().toJson(mSMSParams));
        httpSetting.putMapParams("method", "doCheckSms");
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onError(final HttpGroup.HttpError error) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(error.getMessage());
                    }
                });
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();
                // Success is judged on the response body alone. A failing body shows a fixed
                // toast, while errors reported to onError show that error's own message.
                if (JsonParserUtil.isSuccess(result)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            initRegisterPwd(picCode, mPhone, mVerificationCode, mVerificationType);
                        }
                    });
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show("短信验证码校验失败");
                        }
                    });
                }
            }
        });
        // Queued on the activity's asynchronous pool, so this method returns before any response
        // arrives.
        getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Replaces both earlier fragments with the password fragment, so from here the back key
     * reaches its last branch and closes the screen. The image code, phone, SMS code and type are
     * captured and sent again with the password at registration.
     */
    private void initRegisterPwd(final String picCode, final String mPhone, final String mVerificationCode,
                                 final int mVerificationType) {
        ActivityUtils.removeFragmentToActivity(getSupportFragmentManager(), phoneInputFragment);
        ActivityUtils.removeFragmentToActivity(getSupportFragmentManager(), verifyCodeFragment);
        RegisterPwdFragment registerPwdFragment = RegisterPwdFragment.newIntance();
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), registerPwdFragment, R.id.contentFrame);
        registerPwdFragment.setCompeletListener(new RegisterPwdFragment.CompeletListener() {
            @Override
            public void onCompelet(String passWord) {
                registerPwd(mPhone, passWord, picCode, mVerificationCode, mVerificationType);
            }
        });
    }

    /**
     * Sends the register request with the phone as both login name and mobile, and the password as
     * the digest returned by SecurityUtil.getMD5. On success the returned user is saved, the
     * regional request is queued and the activity closes with RESULT_OK. A non-success body leads
     * to no action in this listener.
     */
    private void registerPwd(final String mphone, String mPassword, String mPicCode,
                             String mSmsCode, int mVerificationType) {
        HttpGroup.HttpSetting mHttpSetting = new HttpGroup.HttpSetting();
        mHttpSetting.setEffect(1);
        mHttpSetting.setNotifyUser(true);
        mHttpSetting.setBaseUrl(Constant.AUTH_URL);

        Map<String, String> mParamsMap = new HashMap<String, String>();
        mParamsMap.put("loginName", mphone);
        mParamsMap.put("mobile", mphone);
        mParamsMap.put("passWord", SecurityUtil.getMD5(mPassword));
        mParamsMap.put("picCheckCode", mPicCode);
        mParamsMap.put("smsCheckCode", mSmsCode);
        mParamsMap.put("checkCodeType", mVerificationType + "");

        mHttpSetting.putMapParams("req_str", new Gson().toJson(mParamsMap));
        mHttpSetting.putMapParams("method", "register");
        mHttpSetting.setListener(new HttpGroup.OnCommonListener() {

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onError(final HttpGroup.HttpError error) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(error.getMessage());
                    }
                });
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                String result = response.getString();
                if (JsonParserUtil.isSuccess(result)) {
                    AuthorizeLoginOutputData authorizeLoginOutputData = new Gson().fromJson(JsonParserUtil.getDataElement(result),
                            AuthorizeLoginOutputData.class);

                    // The numeric ID, level and pay method values are turned into strings with
                    // toString before storing.
                    UserStore.saveUser(authorizeLoginOutputData.getBuyerID().toString(), authorizeLoginOutputData.getBuyerName(), authorizeLoginOutputData.getBuyerNickName(),
                            authorizeLoginOutputData.getBuyerLevel().toString(), authorizeLoginOutputData.getPayMethodID().toString(),
                            authorizeLoginOutputData.getBuyerType(), authorizeLoginOutputData.getBuyerTypeName(), authorizeLoginOutputData.getHaveOrders(), authorizeLoginOutputData.getRegisterTime());
                    // The user is saved inside the callback. The regional request, setResult and
                    // finish are posted, and the result is set before finish so the caller of
                    // startResult receives RESULT_OK.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            //注册、初始化站点
                            RegisterUtils.insertBuyerRegional();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        });
        getHttpGroupaAsynPool().add(mHttpSetting);
    }

    //广告图片连接
    private final String WEBURL = "http://h5.shop.example/helpcenter/html/registerAds.html";

}
