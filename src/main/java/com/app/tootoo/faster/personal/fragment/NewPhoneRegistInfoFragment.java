/*
 * Builds the second registration screen, where the user enters the SMS code and a password twice
 * and then submits the registration. It expects the bundle from the first step with MOBILENO,
 * CHECKCODE, isFromBind and bindinfo. Tapping register runs checkVerifyCode and checkInput; if
 * both pass and a connection is reported, setPhoneRegistInfoToService posts either a plain
 * register call or registerBindByTh3 with the bind fields added. On success the returned login
 * data is stored through UserStore, the activity result becomes RESULT_OK and a success prompt
 * appears; on failure the server message shows in the error label.
 */
package com.app.tootoo.faster.personal.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.user.data.LoginByTh3InputData;
import com.jalvonex.apps.valnodex.user.data.AuthorizeLoginOutputData;
import cn.valnodex.bean.verify.login.output.LoginOutputEntity;
import cn.valnodex.bean.verify.regist.PhoneRegistInput;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.SecurityUtil;

import com.app.tootoo.faster.personal.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.UserStore;
import com.google.gson.Gson;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.utils.cdown.MiaoshaUtil;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入短信验证码、设置密码并注册
 */
public class NewPhoneRegistInfoFragment extends MyActivity implements View.OnClickListener {

    /**
     * Set by NewPhoneRegistInfoFragmentTM.doInit to the container id the screen is placed in.
     */
    private int content_frame;

    private View fragmentView;
    private EditText phonePassword;
    private EditText phoneMakesurePassword;
    private EditText etVerifyCode;
    private Button btRegPhone;
    private Button aginBtGetVerifyCode;
    /**
     * 错误显示信息
     */
    private TextView registErrorInfo;

    @Override
    protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is made to fill its parent, as on the number screen.
        fragmentView = inflate(R.layout.phone_regist_message);
        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fragmentView.setLayoutParams(LP);
        initView();
        return fragmentView;
    }

    private void initView() {
        /**
         *  密码输入框，再次输入密码输入框，验证码输入框，注册按钮
         */
        phonePassword = (EditText) fragmentView.findViewById(R.id.phone_password);
        phoneMakesurePassword = (EditText) fragmentView.findViewById(R.id.phone_makesure_password);
        etVerifyCode = (EditText) fragmentView.findViewById(R.id.etVerifyCode);
        btRegPhone = (Button) fragmentView.findViewById(R.id.btReg_phone);
        // Only the register button gets a click handler; the text fields are read when it is
        // tapped.
        btRegPhone.setOnClickListener(this);
        registErrorInfo = (TextView) fragmentView.findViewById(R.id.regist_error_info);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btReg_phone) {
            // && short-circuits, so checkInput runs only when the SMS code is non-empty, and at
            // most one error message is set per tap.
            if (checkVerifyCode(etVerifyCode.getText().toString()) && checkInput()) {
                if (Utils.isConnect(getThisActivity())) {
                    setPhoneRegistInfoToService();
                }
            }
        }
    }

    /**
     * Shared Gson instance that serialises the request bean into req_str.
     */
    Gson gson = new Gson();

    /**
     * 向服务器发出请求进行注册
     */
    private void setPhoneRegistInfoToService() {
        // The mobile number from the first step becomes login name, mobile and nickname alike; the
        // picture code from that step is sent again beside the SMS code.
        String mobile = getArguments().getString("MOBILENO");
        String checkCode = getArguments().getString("CHECKCODE");
        PhoneRegistInput phoneRegistInput = new PhoneRegistInput();
        phoneRegistInput.setLoginName(mobile);
        phoneRegistInput.setMobile(mobile);
        phoneRegistInput.setNickName(mobile);
        // The request carries the result of SecurityUtil.getMD5 on the typed password rather than
        // the typed text itself.
        phoneRegistInput.setPassWord(SecurityUtil.getMD5(phonePassword.getText().toString()));
        phoneRegistInput.setPicCheckCode(checkCode);
        phoneRegistInput.setSmsCheckCode(etVerifyCode.getText().toString());
        phoneRegistInput.setScope("11202");
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // In the bind case bindinfo is cast and dereferenced directly, so it must be non-null
        // whenever isFromBind is true; the first step keeps this by deriving the flag from that
        // same object.
        if (getArguments().getBoolean("isFromBind")) {
            loginByTh3InputData = (LoginByTh3InputData) getArguments().getSerializable("bindinfo");
            phoneRegistInput.setBindFrom(loginByTh3InputData.getBindFrom());
            phoneRegistInput.setBindType(loginByTh3InputData.getBindType());
            phoneRegistInput.setNikenameTh3(loginByTh3InputData.getNikenameTh3());
            // The token is the getMD5 result of the current date string, the third-party user name
            // and a fixed suffix; the date string is also sent as signDate.
            phoneRegistInput.setTooToken(SecurityUtil.getMD5(Utils.getCurrentDate()
                    + loginByTh3InputData.getUsernameTh3() + "TOKEN_SALT_PLACEHOLDER"));
            phoneRegistInput.setTokenTh3(loginByTh3InputData.getTokenTh3());
            phoneRegistInput.setSignDate(Utils.getCurrentDate());
            phoneRegistInput.setUsernameTh3(loginByTh3InputData.getUsernameTh3());

            // Only the method name decides which server operation runs; the same bean type is sent
            // in both cases.
            paramMap.put("method", "registerBindByTh3");
        } else {
            paramMap.put("method", "register");
        }
        paramMap.put("req_str", gson.toJson(phoneRegistInput));
        // 显示加载框
        showProgressDialog(true);
        // onParse stores the response in a LoginOutputEntity and onEnd casts the result back to
        // that type, so the two listeners must agree on it.
        getBaseActivity().execute(Constant.AUTH_URL_SAFE,
                true,
                paramMap,
                null,
                new HttpGroup.OnEndListener() {
                    @Override
                    public void onEnd(HttpResponse httpResponse) {

                        dismissProgressDialog();
                        LoginOutputEntity loginPhoneOutputEntity = (LoginOutputEntity) httpResponse.getResultObject();
                        final AuthorizeLoginOutputData outputData = loginPhoneOutputEntity.getAuthorizeLoginOutputData();
                        // 取消加载框
                        dismissProgressDialog();

                        // On failure the server message is shown; on success the label is hidden,
                        // outputData is saved as the current user and RESULT_OK is set on the host
                        // activity before the prompt.
                        if (loginPhoneOutputEntity.getCode() != JsonParserUtil.SUCCESS_FLAG) {
                            registErrorInfo.setVisibility(View.VISIBLE);
                            registErrorInfo.setText(loginPhoneOutputEntity.getErrorMsg());
                        } else {
                            registErrorInfo.setVisibility(View.GONE);
                            UserStore.saveUser(outputData);
                            getThisActivity().setResult(Activity.RESULT_OK);

                            PromptUtil.showRegistSuccess(MyActivity.getBaseActivity(), "总价值200元的优惠券已经绑定至您的账号！\n您可以在我的优惠券中查看。\n有效期仅24小时，赶快下单享用吧~");

                        }
                    }
                },
                new HttpGroup.OnParseListener() {
                    @Override
                    public Entity onParse(String s) {
                        // The whole response string goes to setContent, and onEnd reads the code,
                        // message and login data from this entity.
                        LoginOutputEntity loginPhoneOutputEntity = new LoginOutputEntity();
                        loginPhoneOutputEntity.setContent(s);
                        return loginPhoneOutputEntity;
                    }
                });

    }

    /**
     * 验证验证码
     */
    private boolean checkVerifyCode(final String verifycode) {

        // An empty SMS code sets and shows the error and returns false; any non-empty text passes,
        // with no length or digit check.
        boolean isCheckSuccess = true;
        if (TextUtils.isEmpty(verifycode)) {
            isCheckSuccess = false;
            registErrorInfo.setVisibility(View.VISIBLE);
            registErrorInfo.setText("验证码不能为空");
        }
        return isCheckSuccess;
    }

    /**
     * 验证输入密码
     */
    private boolean checkInput() {
        // Checks stop at the first failure, in this order: empty password, empty confirmation,
        // fewer than 6 characters, mismatch. Example: "abc12" with a matching confirmation fails
        // on length; "abc123" against "abc124" fails on the mismatch.
        boolean isCheckSuccess = true;
        if (TextUtils.isEmpty(phonePassword.getText().toString())) {
            isCheckSuccess = false;
            registErrorInfo.setVisibility(View.VISIBLE);
            registErrorInfo.setText("密码不能为空");
        } else if (TextUtils.isEmpty(phoneMakesurePassword.getText().toString())) {
            isCheckSuccess = false;
            registErrorInfo.setVisibility(View.VISIBLE);
            registErrorInfo.setText("确认密码不能为空");

        } else if (phonePassword.getText().toString().length() < 6) {
            isCheckSuccess = false;
            registErrorInfo.setVisibility(View.VISIBLE);
            registErrorInfo.setText("密码位数不足6位");
        } else if (!phonePassword.getText().toString().equals(phoneMakesurePassword.getText().toString())) {
            registErrorInfo.setVisibility(View.VISIBLE);
            registErrorInfo.setText("您两次输入的密码不一致");
            isCheckSuccess = false;
        }
        return isCheckSuccess;
    }

    /**
     * 倒计时时间
     */
    private static final int ONE_MINITE = 60;

    /**
     * 倒计时时间
     */
    private int delayTime = 60;

    private MiaoshaUtil localMiaoShaUtil;
    private LoginByTh3InputData loginByTh3InputData;

    /**
     * Builds the SMS step in doInit from the bundle the first step passed through setBundle, and
     * shows it by replacing container id in doShow.
     */
    public static class NewPhoneRegistInfoFragmentTM extends TaskModule {
        private int id;
        public NewPhoneRegistInfoFragment newPhoneRegistInfoFragment;

        public NewPhoneRegistInfoFragmentTM(int id) {
            this.id = id;
        }

        @Override
        protected void doInit() {
            newPhoneRegistInfoFragment = new NewPhoneRegistInfoFragment();
            newPhoneRegistInfoFragment.content_frame=id;
            newPhoneRegistInfoFragment.setArguments(this.getBundle());
        }

        @Override
        protected void doShow() {
            replaceAndCommit(id, newPhoneRegistInfoFragment);
        }
    }
}
