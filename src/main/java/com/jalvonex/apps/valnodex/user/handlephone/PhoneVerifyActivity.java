/*
 * Runs a two-step phone verification that starts from a suggested number: the entry fragment is
 * filled with it two seconds after onCreate, and submitting a number moves to a verify-code
 * fragment. That code fragment is created once, then hidden and shown again with the new number on
 * later submissions. An entered code goes to checkSMSCode, which sends it with the number and type
 * as doCheckSms; a success returns a PhoneVerifyResult with RESULT_OK. The back key moves from the
 * code step to entry, or closes the screen from entry.
 */
package com.jalvonex.apps.valnodex.user.handlephone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.user.PhoneInputFragment;
import com.jalvonex.apps.valnodex.user.VerifyCodeFragment;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * This activity provide phone number verify function for the phone.
 *
 */
public class PhoneVerifyActivity extends MyBaseActivity {
    private PhoneInputFragment phoneInputFragment;
    private  VerifyCodeFragment verifyCodeFragment;
    /**
     * Latest submitted number; the code listener reads this field because it is registered only
     * once and its captured parameter keeps the first number.
     */
    private String verifyPhoneNumber;
    public final static String PHONE_VERIFY_RESULT_KEY = "phoneVerifyResultKey";
    /**
     * Private extra name, so the suggested number can be supplied only through startResult.
     */
    private final static String PHONE_KEY = "phoneKey";
    /**
     * Start the result for PhoneVerifyResult.
     * @param activity You need start perviouse activity.
     * @param RequestCode Request code for PhoneVerifyResult when you will compelet your all phone number verify process.
     */
    public static void startResult(Activity activity,int RequestCode,String phone){
        Intent intent = new Intent();
        intent.setClass(activity, PhoneVerifyActivity.class);
        intent.putExtra(PHONE_KEY,phone);
        activity.startActivityForResult(intent,RequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verify);
        final String phoneNumber = getIntent().getStringExtra(PHONE_KEY);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phoneInputFragment = PhoneInputFragment.findIn(getSupportFragmentManager());
        if(phoneInputFragment == null) {
            phoneInputFragment = PhoneInputFragment.newIntance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), phoneInputFragment, R.id.contentFrame);
        }
        // The Handler binds to the looper of the thread running onCreate; the fill runs once, 2000
        // ms later, and uses whatever the phoneInputFragment field holds at that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                phoneInputFragment.setPhoneNumber(phoneNumber);
            }
        },2000);
        phoneInputFragment.setOnNextListener(new PhoneInputFragment.CompeletListener() {
            @Override
            public void onCompelet(final String phoneNumber) {
                verifyPhoneNumber = phoneNumber;
                // The first submission creates and adds the code fragment; later submissions take
                // the reuse branch.
                if(verifyCodeFragment == null) {
                    verifyCodeFragment = VerifyCodeFragment.newIntance(phoneNumber);
                    verifyCodeFragment.setCompeletLisntener(new VerifyCodeFragment.CompeletLisntener() {
                        @Override
                        public void onCompelet(String picCode, String phoneCode, int verificationType) {
                            checkSMSCode(picCode,verifyPhoneNumber,phoneCode,verificationType);
                        }
                    });
                    ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), verifyCodeFragment, R.id.contentFrame);
                    ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(), phoneInputFragment);
                }
                else{
                    // Reuse path: the existing fragment gets the new number, then the steps swap;
                    // its listener reads the number from verifyPhoneNumber.
                    verifyCodeFragment.setPhoneNumber(phoneNumber);
                    ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(), phoneInputFragment);
                    ActivityUtils.showFragmentToActivity(getSupportFragmentManager(),verifyCodeFragment);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed;
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            if(phoneInputFragment != null && phoneInputFragment.isVisible()) {
                finish();
            }
            else if(verifyCodeFragment != null && verifyCodeFragment.isVisible() && phoneInputFragment.isHidden()){
                // Hidden rather than removed, so the code fragment and its listener stay for the
                // reuse path in onCompelet.
                ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(), verifyCodeFragment);
                ActivityUtils.showFragmentToActivity(getSupportFragmentManager(), phoneInputFragment);
            }
            processed = true;
        }
        else{
            processed = super.onKeyDown(keyCode,event);
        }
        return processed;
    }
    /**
     * picCode is not sent; it is only carried into the result.
     */
    private void checkSMSCode(final String picCode, final String mPhone, final String mVerificationCode, final int mVerificationType){
        Map<String,String> mSMSParams = new HashMap<String,String>();
        mSMSParams.put("mobile",mPhone);
        mSMSParams.put("checkCodeType", mVerificationType + "");
        mSMSParams.put("smsCode", mVerificationCode);
        // The same scope value is sent with every check.
        mSMSParams.put("scope", "11202");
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
                // Shows the error message as given, with no system_error fallback.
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
                // Only a success changes the screen; any other response body leaves the code step
                // showing.
                if(JsonParserUtil.isSuccess(result)){
                    // Here building the result and finish() are both wrapped in post().
                    post(new Runnable() {
                        @Override
                        public void run() {
                            PhoneVerifyResult phoneVerifyResult = new PhoneVerifyResult(mPhone,mVerificationCode,picCode,mVerificationType);
                            Intent intent = new Intent();
                            intent.putExtra(PHONE_VERIFY_RESULT_KEY,phoneVerifyResult);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    });
                }
            }
        });
        // Queued asynchronously; the listener runs after checkSMSCode returns.
        getHttpGroupaAsynPool().add(httpSetting);
    }
}
