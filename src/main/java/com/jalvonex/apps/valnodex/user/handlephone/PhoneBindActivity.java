/*
 * Runs a two-step phone binding flow: the entry fragment is shown first, and once it reports a
 * number a fresh verify-code fragment is added to contentFrame while the entry fragment is hidden.
 * When a code is entered, bindPhone sends the number, code and type as one JSON request, and a
 * success (or error code 105001) returns a PhoneBindResult with RESULT_OK and finishes. The back
 * key goes from the code step back to entry, or closes the screen from entry.
 */
package com.jalvonex.apps.valnodex.user.handlephone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
 * This activity lets the user bind a phone number by entering it and then a verify code.
 *
 */
public class PhoneBindActivity extends MyBaseActivity {
    /**
     * Taken from the fragment manager when findIn returns one, otherwise created and added; the
     * back key reads its visibility to tell which step is on screen.
     */
    private PhoneInputFragment phoneInputFragment;
    /**
     * Null until the first number is submitted; a new instance replaces it on every submission,
     * because the back key removes it rather than hiding it.
     */
    private  VerifyCodeFragment verifyCodeFragment;
    public final static String PHONE_BIND_RESULT_KEY = "phoneBindResultKey";
    /**
     * Start the result for PhoneBindResult.
     * @param activity You need start perviouse activity.
     * @param RequestCode Request code for PhoneBindResult when you will compelet your all phone number bind process.
     */
    public static void startResult(Activity activity,int RequestCode){
        // The result is set only on a successful bind; the close button or back key finish without
        // setResult, so the caller gets Android's default canceled result.
        Intent intent = new Intent();
        intent.setClass(activity, PhoneBindActivity.class);
        activity.startActivityForResult(intent,RequestCode);
    }

    /**
     * Start this activity without waiting for a result.
     * @param activity you need start perviouse activity.
     */
    public static void startPhoneBind(Activity activity){
        // No request code is given, so the RESULT_OK intent set on success reaches no caller.
        Intent intent = new Intent();
        intent.setClass(activity,PhoneBindActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When the activity is recreated, the manager already holds the entry fragment; adding one
        // unconditionally would put a second copy in contentFrame.
        phoneInputFragment = PhoneInputFragment.findIn(getSupportFragmentManager());
        if(phoneInputFragment == null) {
            phoneInputFragment = PhoneInputFragment.newIntance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), phoneInputFragment, R.id.contentFrame);
        }
        phoneInputFragment.setOnNextListener(new PhoneInputFragment.CompeletListener() {
            @Override
            public void onCompelet(final String phoneNumber) {
                // The number arrives as a final parameter, so the code listener below binds
                // exactly the number that created this fragment.
                verifyCodeFragment = VerifyCodeFragment.newIntance(phoneNumber);
                verifyCodeFragment.setCompeletLisntener(new VerifyCodeFragment.CompeletLisntener() {
                    @Override
                    public void onCompelet(String picCode, String phoneCode,int verificationType) {
                        bindPhone(picCode,phoneNumber,phoneCode,verificationType);
                    }
                });
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),verifyCodeFragment,R.id.contentFrame);
                // Hidden rather than removed, so the back key can show the same entry fragment
                // again.
                ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(), phoneInputFragment);
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed;
        // Only the first back event is handled here; repeats from a held key (repeat count above
        // 0) go to super.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            if(phoneInputFragment != null && phoneInputFragment.isVisible()) {
                finish();
            }
            else if(verifyCodeFragment != null && verifyCodeFragment.isVisible() && phoneInputFragment.isHidden()){
                // Reached only from the code step; removing the code fragment means the next
                // submission builds a fresh one with the new number.
                ActivityUtils.removeFragmentToActivity(getSupportFragmentManager(), verifyCodeFragment);
                ActivityUtils.showFragmentToActivity(getSupportFragmentManager(), phoneInputFragment);
            }
            // Back is reported as handled even when neither step matched, so super never sees a
            // first back press.
            processed = true;
        }
        else{
            processed = super.onKeyDown(keyCode,event);
        }
        return processed;
    }
    /**
     * The picture code is not sent to the server; it is only carried into the result.
     */
    private void bindPhone(final String picCode,final String mPhone, final String mVerificationCode,final int mVerificationType){
        Map<String,String> mBindParams = new HashMap<String, String>();
        mBindParams.put("phone",mPhone);
        mBindParams.put("phoneVaCode",mVerificationCode);
        // The map holds only strings, so a type of 2 is sent as "2".
        mBindParams.put("checkCodeType", mVerificationType + "");
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.AUTH_URL);
        httpSetting.setEffect(1);
        httpSetting.setNotifyUser(true);
        // The whole map travels as one JSON string under req_str, with the server action named
        // separately in method.
        httpSetting.putMapParams("req_str",new Gson().toJson(mBindParams));
        httpSetting.putMapParams("method","bindMobilePhone");
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                final String result = httpResponse.getString();
                if(JsonParserUtil.isSuccess(result)){
                    PhoneBindResult phoneVerifyResult = new PhoneBindResult(mPhone,mVerificationCode,picCode,mVerificationType);
                    Intent intent = new Intent();
                    intent.putExtra(PHONE_BIND_RESULT_KEY,phoneVerifyResult);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                else{
                    // The toast shows the response's message, or the system_error string when that
                    // message is empty.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if(TextUtils.isEmpty(JsonParserUtil.getResultMessage(result))){
                                ToastUtils.show(getResources().getString(R.string.system_error));
                            }
                            else {
                                ToastUtils.show(JsonParserUtil.getResultMessage(result));
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(final HttpGroup.HttpError error) {
                //This error code is treated as a successful bind.
                if(error.getJsonCode() == 105001){
                    // Builds the same result as the success branch of onEnd, so the caller cannot
                    // tell the two outcomes apart.
                    PhoneBindResult phoneVerifyResult = new PhoneBindResult(mPhone,mVerificationCode,picCode,mVerificationType);
                    Intent intent = new Intent();
                    intent.putExtra(PHONE_BIND_RESULT_KEY,phoneVerifyResult);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                else{
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if(TextUtils.isEmpty(error.getMessage())){
                                ToastUtils.show(getResources().getString(R.string.system_error));
                            }
                            else {
                                ToastUtils.show(error.getMessage());
                            }
                        }
                    });
                }
            }

        });
        // The request is queued for asynchronous execution; the listener methods run after
        // bindPhone has returned.
        getHttpGroupaAsynPool().add(httpSetting);
    }
}
