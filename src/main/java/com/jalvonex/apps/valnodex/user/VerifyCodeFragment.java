/*
 * Shows a two-code verification step for a phone number passed in through the fragment arguments.
 * The user types a picture code and uses it to request an SMS or voice code, then enters that code
 * to continue. refreshPicCode loads the picture through PicVer, and getVerificationCode sends the
 * request on the host activity's HTTP pool. A success starts a countdown that disables the resend
 * button. The next button is enabled only for a six-character SMS code, and pressing it hands both
 * codes and the chosen type to CompeletLisntener.
 */
package com.jalvonex.apps.valnodex.user;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.BaseFragment;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.PicVer;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.CommonUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.utils.cdown.MiaoshaUtil;
import com.jalvonex.apps.valnodex.utils.cdown.MyCountdownTimer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeFragment extends BaseFragment {

    private static final String PHONENUMBER_KEY = "phoneNumberKey";
    private static final String ISLOGIN_KEY = "isLoginkey";
    private TextView phoneMsg;
    /**
     * 短信验证码
     */
    private EditText editPhoneCode;
    /**
     * 图片验证码
     */
    private EditText editPicCode;
    /**
     * 图片验证码显示
     */
    private ImageView picVer;
    private Button mBtnAgainSend, mBtnNextOrLogin;
    /**
     * These two values are the only ones mVerificationType takes, and they reach the listener as
     * its verificationType argument.
     */
    public final int SMS_TYPE = 1;
    public final int VOICE_TYPE = 2;
    private CompeletLisntener compeletLisntener;
    private String phoneNumber;
    private HttpGroup httpGroup;


    private MiaoshaUtil localMiaoShaUtil = null;
    private boolean isLogin = false;
    /**
     * Stays true until a code request succeeds. Until then the resend button requests an SMS
     * directly; afterwards it opens the SMS-or-voice dialog.
     */
    private boolean isFirstAgain = true;


    /**
     * Same as the two-argument factory with isLogin false. Values go through arguments so onCreate
     * can read them back.
     */
    public static VerifyCodeFragment newIntance(String phoneNumber) {
        VerifyCodeFragment verifyCodeFragment = new VerifyCodeFragment();
        Bundle bungle = new Bundle();
        bungle.putString(PHONENUMBER_KEY, phoneNumber);
        bungle.putBoolean(ISLOGIN_KEY, false);
        verifyCodeFragment.setArguments(bungle);
        return verifyCodeFragment;
    }

    public static VerifyCodeFragment newIntance(String phoneNumber, boolean isLogin) {
        VerifyCodeFragment verifyCodeFragment = new VerifyCodeFragment();
        Bundle bungle = new Bundle();
        bungle.putString(PHONENUMBER_KEY, phoneNumber);
        bungle.putBoolean(ISLOGIN_KEY, isLogin);
        verifyCodeFragment.setArguments(bungle);
        return verifyCodeFragment;
    }

    /**
     * 当前获取验证码的类型·
     */
    private int mVerificationType = 1;

    public void setCompeletLisntener(CompeletLisntener compeletLisntener) {
        this.compeletLisntener = compeletLisntener;
    }

    /**
     * Views are touched here, so this must run after onCreateView. Nothing happens for an equal
     * number. A different number clears both code fields, cancels any running countdown and resets
     * the button label.
     */
    public void setPhoneNumber(String phoneNumber) {
        if (!this.phoneNumber.equals(phoneNumber)) {
            this.phoneNumber = phoneNumber;
            editPicCode.setText("");
            editPhoneCode.setText("");
            if (localMiaoShaUtil != null) {
                localMiaoShaUtil.countdownCancel();
            }
            mBtnAgainSend.setText("获取短信验证码");

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.phoneNumber = getArguments().getString(PHONENUMBER_KEY);
        this.isLogin = getArguments().getBoolean(ISLOGIN_KEY, false);
        // The host activity must be a MyBaseActivity; the pool taken here is reused by every code
        // request this fragment sends.
        httpGroup = ((MyBaseActivity) getActivity()).getHttpGroupaAsynPool();
    }

    @Override
    protected void mhandleMessage(Message msg) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_code, container, false);
        phoneMsg = (TextView) view.findViewById(R.id.phone_number);
        editPhoneCode = (EditText) view.findViewById(R.id.verification_code);
        editPicCode = (EditText) view.findViewById(R.id.pic_verification_code_et);
        picVer = (ImageView) view.findViewById(R.id.picture_verification_code_iv);
        mBtnAgainSend = (Button) view.findViewById(R.id.btn_again_send);
        mBtnNextOrLogin = (Button) view.findViewById(R.id.btn_next);
        // The status line starts blank and is filled only after a successful code request; the
        // picture is fetched as soon as the view exists.
        phoneMsg.setText("");
        initListener();
        refreshPicCode();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The countdown callbacks write to mBtnAgainSend, so it is cancelled before the view is
        // torn down.
        if (localMiaoShaUtil != null) {
            localMiaoShaUtil.countdownCancel();
        }
        super.onDestroyView();
    }


    /**
     * 加载监听器
     */
    private void initListener() {
        editPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The next button is enabled only at exactly six characters: five or seven both
                // disable it.
                if (s.toString().length() == 6) {
                    mBtnNextOrLogin.setBackgroundResource(R.drawable.sure_bg_yes);
                    mBtnNextOrLogin.setEnabled(true);
                } else {
                    mBtnNextOrLogin.setBackgroundResource(R.drawable.sure_bg_no);
                    mBtnNextOrLogin.setEnabled(false);
                }
            }
        });

        mBtnAgainSend.setOnClickListener(new View.OnClickListener() {// 获取短信验证码。
            @Override
            public void onClick(View v) {
                // Clearing the SMS field also fires the watcher above, which disables the next
                // button until a new six-character code is typed.
                editPhoneCode.setText("");
                if (isFirstAgain) {
                    getVerificationCode("getCheckSms", "验证码已经发送到  " + CommonUtil.filterPhone(phoneNumber));
                } else {
                    DialogUtils.twoButtonDialog(getActivity(), "提示",
                            "收不到短信？换语音试试？", "语音", new DialogInterface.OnClickListener() { // 语音验证码
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getVerificationCode("getVoiceCode", "我们即将呼叫您的手机  " + CommonUtil.filterPhone(phoneNumber));
                                    // The type is recorded when the choice is made, after the
                                    // request is queued, whether or not that request later
                                    // succeeds.
                                    mVerificationType = VOICE_TYPE;
                                }
                            }, "短信", new DialogInterface.OnClickListener() { // 短信验证码
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getVerificationCode("getCheckSms", "验证码已经发送到  " + CommonUtil.filterPhone(phoneNumber));
                                    mVerificationType = SMS_TYPE;
                                }
                            });
                }
            }
        });
        picVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPicCode();
            }
        });

        mBtnNextOrLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 下一步按钮
                String picCode = editPicCode.getText().toString().trim();
                String phoneCode = editPhoneCode.getText().toString().trim();
                // Both trimmed codes must be non-empty. With no listener set, the press does
                // nothing further.
                if (!TextUtils.isEmpty(phoneCode) && !TextUtils.isEmpty(picCode)) {
                    if (compeletLisntener != null) {
                        compeletLisntener.onCompelet(picCode, phoneCode, mVerificationType);
                    }
                } else {
                    ToastUtils.show("图片验证码或短信验证码不能为空");
                }
            }
        });


    }

    /**
     * 使用图片验证码，获取短信验证码或语音验证码
     */
    private void getVerificationCode(final String method, final String msg) {
        String picCode = editPicCode.getText().toString().trim();
        if (TextUtils.isEmpty(picCode)) {
            ToastUtils.show("请填写图片验证码");
        } else {
            HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
            Map<String, String> param = new HashMap<>();
            param.put("isQuick", "2");
            param.put("checkCode", picCode);// 图片验证码
            param.put("mobile", phoneNumber);// 手机号
            param.put("scope", "11202");
            // The picture code and phone number travel together as one JSON string under req_str.
            httpSetting.putMapParams("req_str", new Gson().toJson(param));
            httpSetting.setBaseUrl(Constant.AUTH_URL);
            httpSetting.setNotifyUser(true);
            httpSetting.putMapParams("method", method);
            httpSetting.setListener(new HttpGroup.OnCommonListener() {
                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                }

                @Override
                public void onEnd(HttpGroup.HttpResponse httpResponse) {
                    String json = httpResponse.getString();
                    try {
                        JsonElement jsonElement = JsonParserUtil.getDataElement(json);
                        // The countdown starts only when the data's isPicCode is "1". Any other
                        // value leaves the UI unchanged. A missing field or non-object data
                        // throws, is logged, shows a message and loads a new picture.
                        String isPicCode = jsonElement.getAsJsonObject().get("isPicCode").getAsString();
                        if ("1".equals(isPicCode)) {

                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // From here on, resend presses open the SMS-or-voice dialog
                                    // instead of sending an SMS at once.
                                    isFirstAgain = false;
                                    phoneMsg.setText(msg);
                                    setCountDown();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("获取验证码失败，请重试");
                                // The failure paths both load a new picture so a fresh picture
                                // code can be typed before retrying.
                                refreshPicCode();
                            }
                        });
                    }
                }

                @Override
                public void onError(final HttpGroup.HttpError error) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(error.getMessage());
                            refreshPicCode();
                        }
                    });

                }
            });
            if (httpGroup != null) {
                httpGroup.add(httpSetting);
            }
        }
    }

    private void refreshPicCode() {
        // The t parameter appends the current milliseconds, so each call builds a distinct URL.
        String code = Constant.AUTH_URL_SAFE + "?method=getCheckPic&req_str={\"scope\":\"11202\"}&t="
                + System.currentTimeMillis();

        PicVer.newIntance().loadPicView(code, new PicVer.CallbackBitmap() {
            @Override
            public void show(final Bitmap bitmap) {
                // The bitmap is applied inside post rather than directly in the callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        picVer.setImageBitmap(bitmap);
                    }
                });

            }
        });
    }


    /**
     * 判断重新获取短信的时间 timeCentiSecond 毫秒差值
     */
    private void setCountDown() {
        // A new MiaoshaUtil replaces any earlier reference, so onDestroyView and setPhoneNumber
        // cancel only the latest countdown.
        localMiaoShaUtil = new MiaoshaUtil();
        mBtnAgainSend.setEnabled(false);
        // Added to the current time to give an end point 61000 ms (61 seconds) ahead.
        long timeCentiSecond = 61000;
        localMiaoShaUtil.setCountdown(0, System.currentTimeMillis() + timeCentiSecond, new MiaoshaUtil.CountDownListener() {
            @Override
            public void changed(MyCountdownTimer mcd, long finished, long[] timePoint, int cutdownTag) {
                // Integer division drops the fraction, so a finished value of 45500 shows 45.
                mBtnAgainSend.setText((finished / 1000) + " 秒后再次获取");
            }

            @Override
            public boolean finish(MyCountdownTimer localMyCountdownTimer, long finished, int cutdownTag) {
                // The end of the countdown re-enables the resend button and the picture and
                // restores the resend label.
                mBtnAgainSend.setEnabled(true);
                picVer.setEnabled(true);
                mBtnAgainSend.setText("再次获取验证码");
                return false;
            }
        });
    }

    /**
     * Receives the trimmed picture code, the trimmed SMS or voice code, and 1 for SMS or 2 for
     * voice.
     */
    public interface CompeletLisntener {

        void onCompelet(String picCode, String phoneCode, int verificationType);
    }

}
