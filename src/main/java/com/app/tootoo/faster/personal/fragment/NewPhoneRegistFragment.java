/*
 * Builds the first registration screen, where the user types a mobile number and the text shown in
 * a server-supplied picture, then asks the server to send an SMS code. realCreateViewMethod
 * inflates the layout and reads the launch arguments, then calls initView, which wires the
 * checkbox and click listeners and loads the first picture. Tapping the send button validates
 * input in onClick, and getPhonePicFromService then posts the request. On success the mobile
 * number, the picture code and any third-party bind data go in a Bundle to
 * NewPhoneRegistInfoFragmentTM; on failure the server message is shown and the picture reloads.
 */
package com.app.tootoo.faster.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.user.data.LoginByTh3InputData;
import cn.valnodex.bean.verify.regist.PhoneCheckCodeInput;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.personal.R;
import com.app.tootoo.faster.personal.ui.NewPhoneRegistAgreementActivity;
import com.google.gson.Gson;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;
import com.valnodex.app.core.frame.taskStack.NeedShowAgainModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.BitmapManager;
import com.jalvonex.apps.valnodex.utils.cdown.MiaoshaUtil;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册手机号界面
 */
public class NewPhoneRegistFragment extends MyActivity implements View.OnClickListener {

    /**
     * Container view id copied in by NewPhoneRegistFragementTM.doInit; it is handed to the next
     * step so the SMS screen replaces this one in the same container.
     */
    private int content_frame;

    private View fragmentView;
    /**
     * 手机号输入框
     */
    private EditText etMobileNo;
    /**
     * 获取验证码按钮
     */
    private Button btGetVerifyCode;
    /**
     * 查看系统注册邮箱
     */
    private TextView emailRegist;
    /**
     * 校验码图片
     */
    private ImageView checkpicImg;
    /**
     * 校验码输入框
     */
    private EditText checkcodeEdt;
    /**
     * 错误显示信息
     */
    private TextView registErrorInfo;
    /**
     * 查看服务协议
     */
    private TextView registValnodexAgreement;
    /**
     * 用户同意服务协议按钮
     */
    private CheckBox registAgreeBox;
    /**
     * 第三方绑定信息
     */
    private LoginByTh3InputData loginByTh3InputData;

    private boolean isHideEmail;

    /**
     * 倒计时时间
     */
    private static final int ONE_MINITE = 60;

    /**
     * 倒计时时间
     */
    private int delayTime = 60;

    /**
     * Created in initView before the first showCheckPic call, so it exists before any tap on the
     * picture can reload it.
     */
    private BitmapManager bitmapManager;
    private MiaoshaUtil localMiaoShaUtil;

    @Override
    protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
        // The inflated view gets LinearLayout params that fill the parent in both directions, so
        // the form takes the whole container.
        fragmentView = inflate(R.layout.phone_regist_number);
        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fragmentView.setLayoutParams(LP);
        // getArguments() is dereferenced directly, so the screen must be started with an arguments
        // bundle, as NewPhoneRegistFragementTM.doInit sets; a missing "isHideEmail" key reads as
        // false.
        isHideEmail = getArguments().getBoolean("isHideEmail");
        // Bind data is read only when the caller set isFromBind; otherwise loginByTh3InputData
        // stays null, and that null later tells the next step this is a plain registration.
        if (getArguments().getBoolean("isFromBind", false)) {
            loginByTh3InputData = (LoginByTh3InputData) getArguments().getSerializable("bindinfo");
        }
        initView();
        return fragmentView;
    }

    private void initView() {
        etMobileNo = (EditText) fragmentView.findViewById(R.id.etMobileNo);
        btGetVerifyCode = (Button) fragmentView.findViewById(R.id.btGetVerifyCode);
        emailRegist = (TextView) fragmentView.findViewById(R.id.email_regist);
        checkpicImg = (ImageView) fragmentView.findViewById(R.id.checkpicImg);
        checkcodeEdt = (EditText) fragmentView.findViewById(R.id.checkcodeEdt);
        registErrorInfo = (TextView) fragmentView.findViewById(R.id.regist_error_info);
        registValnodexAgreement = (TextView) fragmentView.findViewById(R.id.regist_valnodex_agreement);
        registAgreeBox = (CheckBox) fragmentView.findViewById(R.id.regist_agree_box);
        /**
         *  控制用户同意服务协议按钮按钮
         */
        registAgreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

                if (registAgreeBox.isChecked()) {
                    btGetVerifyCode.setEnabled(true);
                } else if (!registAgreeBox.isChecked()) {
                    btGetVerifyCode.setEnabled(false);
                }

            }
        });
        registValnodexAgreement.setOnClickListener(this);
        btGetVerifyCode.setOnClickListener(this);
        checkpicImg.setOnClickListener(this);

        bitmapManager = new BitmapManager();
        // Loads a picture as soon as the views exist, so there is a code to type on first display.
        showCheckPic();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checks run in order: empty picture code first, then the mobile number through
        // checkMobile, which writes its own error text. The request is sent only when both pass
        // and Utils.isConnect reports a connection; with no connection nothing is sent or shown
        // here.
        if (id == R.id.btGetVerifyCode) {
            if (checkcodeEdt.getText().toString().equals(""))// 检查校验码是否为空
            {
                registErrorInfo.setVisibility(View.VISIBLE);
                registErrorInfo.setText("验证码不能为空");
            } else if (checkMobile(etMobileNo.getText().toString())) {

                registErrorInfo.setVisibility(View.GONE);

                if (Utils.isConnect(getThisActivity())) {
                    getPhonePicFromService();
                }
            } else {

                // checkMobile has already put the reason in registErrorInfo, so only the
                // visibility is set here.
                registErrorInfo.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.checkpicImg) {
            // Tapping the picture loads a fresh one.
            showCheckPic();
        } else if (id == R.id.regist_valnodex_agreement) {
            Intent intent = new Intent();
            intent.setClass(getThisActivity(), NewPhoneRegistAgreementActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shared Gson instance that serialises the request bean into the req_str parameter.
     */
    Gson gson = new Gson();

    /**
     * 获取验证码，验证手机号是否有效
     */
    private void getPhonePicFromService() {

        // The request bean carries the typed picture code, the typed mobile number and the fixed
        // scope "11202".
        PhoneCheckCodeInput phoneCheckCodeInput = new PhoneCheckCodeInput();
        phoneCheckCodeInput.setCheckCode(checkcodeEdt.getText().toString());
        phoneCheckCodeInput.setMobile(etMobileNo.getText().toString());
        phoneCheckCodeInput.setScope("11202");
        // 显示加载框
        showProgressDialog(true);
        // The server gets two parameters: method names the operation and req_str holds the JSON of
        // the bean.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("method", "getCheckSms");
        paramMap.put("req_str", gson.toJson(phoneCheckCodeInput));
        // onParse reduces the raw response to an Entity holding only a code and, on failure, a
        // message; onEnd then branches on that code.
        getBaseActivity().execute(Constant.AUTH_URL_SAFE,
                false,
                paramMap,
                null,
                new HttpGroup.OnEndListener() {

                    @Override
                    public void onEnd(HttpResponse httpResponse) {

                        // Success moves the flow to the SMS step, reusing content_frame so the new
                        // screen replaces this one.
                        if (httpResponse.getResultObject().getCode() == JsonParserUtil.SUCCESS_FLAG) {
                            PromptUtil.showMessage(getThisActivity(), "验证码已发送到您的手机");

                            NewPhoneRegistInfoFragment.NewPhoneRegistInfoFragmentTM newPhoneRegistInfoFragmentTM =
                                    new NewPhoneRegistInfoFragment.NewPhoneRegistInfoFragmentTM(content_frame);
                            // The next screen needs the mobile number and picture code again for
                            // the register call; isFromBind is derived from whether bind data was
                            // received, and bindinfo is null for a plain registration.
                            Bundle bundle = new Bundle();
                            bundle.putString("MOBILENO", etMobileNo.getText().toString());
                            bundle.putString("CHECKCODE", checkcodeEdt.getText().toString());
                            bundle.putBoolean("isFromBind", loginByTh3InputData != null);
                            bundle.putSerializable("bindinfo", loginByTh3InputData);
                            newPhoneRegistInfoFragmentTM.setBundle(bundle);
                            ApplicationManager.go(newPhoneRegistInfoFragmentTM);
                        } else {
                            // 返回错误信息
                            registErrorInfo.setText(httpResponse.getResultObject().getErrorMsg());
                            registErrorInfo.setVisibility(View.VISIBLE);
                            // A new picture is loaded after a failure so the user retries with a
                            // fresh code.
                            showCheckPic();
                        }
                        // 取消加载框
                        dismissProgressDialog();
                    }
                },
                new HttpGroup.OnParseListener() {
                    @Override
                    public Entity onParse(String s) {
                        // Any response JsonParserUtil.isSuccess rejects becomes code -1 with the
                        // server message, which onEnd puts in the error label.
                        Entity entity = new Entity();
                        if (JsonParserUtil.isSuccess(s)) {
                            entity.setCode(JsonParserUtil.SUCCESS_FLAG);
                        } else {
                            entity.setCode(-1);
                            entity.setErrorMsg(JsonParserUtil.getResultMessage(s));
                        }
                        return entity;
                    }
                });
    }

    /**
     * 显示校验码图片
     */
    private void showCheckPic() {
        // The current time in milliseconds is appended as t so each load uses a distinct URL, for
        // example t=1000 and then t=2500, which keeps a cached picture from being shown again.
        bitmapManager.loadBitmap(Constant.AUTH_URL_SAFE + "?req_str=%7B%22scope%22:%2211202%22%7D&"
                        + "method=getCheckPic&t=" + System.currentTimeMillis(),
                checkpicImg);
    }

    /**
     * 验证手机号码是否合法
     */
    private boolean checkMobile(String phonenumber) {

        // Returns true only for a non-empty value of exactly 11 digits starting with 1; on failure
        // it sets the error text but leaves visibility to the caller. Example: "13800000000"
        // passes, while "1380000000" (10 digits) and "23800000000" fail.
        boolean isCheckSuccess = true;
        if (TextUtils.isEmpty(phonenumber)) {
            isCheckSuccess = false;
            registErrorInfo.setText("手机号不能为空");

        } else {
            // matches() requires the whole string to fit the pattern, so no closing anchor is
            // needed; the pattern is compiled again on every call.
            Pattern p = Pattern.compile("^1\\d{10}");
            Matcher m = p.matcher(phonenumber);
            if (!m.matches()) {
                isCheckSuccess = false;
                registErrorInfo.setText("请输入正确的手机号！");
            }
        }
        return isCheckSuccess;
    }


    /**
     * Task module that builds this screen with its stored bundle in doInit and swaps it into
     * container id in doShow; doInit has to run before doShow, otherwise the fragment field is
     * still null.
     */
    public static class NewPhoneRegistFragementTM extends NeedShowAgainModule {
        private int id;
        public NewPhoneRegistFragment newPhoneRegistFragment;

        public NewPhoneRegistFragementTM(int id) {
            this.id = id;
        }

        @Override
        protected void doInit() {
            newPhoneRegistFragment = new NewPhoneRegistFragment();
            newPhoneRegistFragment.content_frame=id;
            newPhoneRegistFragment.setArguments(this.getBundle());
        }

        @Override
        protected void doShow() {
            replaceAndCommit(id, newPhoneRegistFragment);

        }
    }
}
