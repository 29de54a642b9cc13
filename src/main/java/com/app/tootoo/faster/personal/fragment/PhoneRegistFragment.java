/*
 * Phone-number registration screen: the user reads a picture code, uses it with the mobile number
 * to request an SMS code, then submits nickname, password and SMS code to create an account. When
 * the arguments carry a third-party login, that login is bound to the new account.
 * PhoneRegistFragementTM creates the fragment, stores the container ID and arguments, and places
 * it in that container. onClick runs the local checks, then calls getPhonePicFromService or
 * setPhoneRegistInfoToService; each posts JSON built by the shared Gson under a "req_str"
 * parameter. A sent SMS code locks the phone and picture-code inputs for one minute; a successful
 * registration saves the user, returns RESULT_OK and sends a follow-up request that records the
 * buyer's region.
 */
package com.app.tootoo.faster.personal.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.user.data.AuthorizeInsertBuyerRegionalInputData;
import com.jalvonex.apps.valnodex.user.data.LoginByTh3InputData;
import com.jalvonex.apps.valnodex.user.data.AuthorizeLoginOutputData;
import cn.valnodex.bean.verify.login.output.LoginOutputEntity;
import cn.valnodex.bean.verify.regist.PhoneCheckCodeInput;
import cn.valnodex.bean.verify.regist.PhoneRegistInput;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.SecurityUtil;

import com.app.tootoo.faster.db.service.CityService;
import com.app.tootoo.faster.personal.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.UserStore;
import com.app.tootoo.faster.personal.ui.RegistActivity;
import com.google.gson.Gson;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;
import com.valnodex.app.core.frame.taskStack.NeedShowAgainModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.BitmapManager;
import com.valnodex.app.core.utils.ControllerViewUtils;
import com.jalvonex.apps.valnodex.utils.cdown.MiaoshaUtil;
import com.jalvonex.apps.valnodex.utils.cdown.MyCountdownTimer;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneRegistFragment extends MyActivity implements View.OnClickListener {
    private TextView emailRegist;
    private EditText phoneNickname;
    private ImageView checkpicImg;
    private EditText phonePassword; //密码
    private EditText phoneMakesurePassword; //重复密码
    private EditText checkcodeEdt;
    private EditText etMobileNo;
    private Button btGetVerifyCode;
    private EditText etVerifyCode;
    private Button btReg_phone;
    private View fragmentView;
    private int content_frame;
    /**
     * Filled only when the "isFromBind" argument is true; setPhoneRegistInfoToService reads it
     * under that same condition.
     */
    private LoginByTh3InputData loginByTh3InputData;

    private final static int ONE_MINITE = 60;
    private MiaoshaUtil localMiaoShaUtil;
    /**
     * Seconds shown on the SMS button during the countdown; each tick lowers it by one and finish
     * resets it to ONE_MINITE.
     */
    private int delayTime = 60;
    private View phoneLayout;
    /**
     * One Gson instance serializes every request payload sent by this screen.
     */
    Gson gson = new Gson();
    private BitmapManager bitmapManager;
    private static String TAG = PhoneRegistFragment.class.getName();//定义的LOG调式专用
    private boolean isHideEmail;

    /**
     * Navigation module: doInit builds the fragment and its arguments, and doShow replaces the
     * container with it, so doInit must run first.
     */
    public static class PhoneRegistFragementTM extends NeedShowAgainModule {

        public PhoneRegistFragment phoneRegistFragment;
        private int id;

        public PhoneRegistFragementTM(int containerViewId) {
            id = containerViewId;
            setNeedClearBackStack(true);
        }

        @Override
        protected void doInit() {
            phoneRegistFragment = new PhoneRegistFragment();
            // Stored so that switching to email registration replaces the same container.
            phoneRegistFragment.content_frame = id;
            // 设置参数
            phoneRegistFragment.setArguments(getBundle());
        }

        @Override
        protected void doShow() {
            replaceAndCommit(id, phoneRegistFragment);
        }
    }

    @Override
    protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
        fragmentView = inflate(R.layout.fragment_regist_phone);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fragmentView.setLayoutParams(param);
        // A missing "isHideEmail" key reads as false, so the email link stays visible.
        isHideEmail = getArguments().getBoolean("isHideEmail");
        if (getArguments().getBoolean("isFromBind", false)) {
            loginByTh3InputData = (LoginByTh3InputData) getArguments().getSerializable("bindinfo");
        }
        initView();
        return fragmentView;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (localMiaoShaUtil != null) {
            localMiaoShaUtil.countdownCancel();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btGetVerifyCode) {
            // The SMS request needs the picture code, so an empty code field blocks it before the
            // mobile number is checked.
            if (checkcodeEdt.getText().toString().equals("")) {
                PromptUtil.showMessage(getThisActivity(), "验证码不能为空");
            } else if (checkMobile(etMobileNo.getText().toString()) && Utils.isConnect(getThisActivity())) {
                getPhonePicFromService();
            }

        } else if (id == R.id.btReg_phone) {
            // The checks run in order and each shows only its own first failure, so the user sees
            // at most one prompt per tap.
            if (checkVerifyCode(etVerifyCode.getText().toString()) && checkInput() && Utils.isConnect(getThisActivity())) {
                setPhoneRegistInfoToService();
            }
        } else if (id == R.id.email_regist) {
            EmailRegistFragment.EmailRegistFragmentTM emailRegistFragmentTM = new EmailRegistFragment.EmailRegistFragmentTM(content_frame);
            Bundle bundle = new Bundle();
            // The bind flag and bind data are passed on so the email screen can continue the same
            // third-party binding.
            bundle.putBoolean("isFromBind", getArguments().getBoolean("isFromBind", false));
            if (getArguments().getBoolean("isFromBind", false)) {
                bundle.putSerializable("bindinfo", getArguments().getSerializable("bindinfo"));
            }
            emailRegistFragmentTM.setBundle(bundle);
            ApplicationManager.go(emailRegistFragmentTM);
        } else if (id == R.id.checkpicImg) {
            showCheckPic();
        }
    }

    private void initView() {
        phoneNickname = (EditText) fragmentView.findViewById(R.id.phone_nickname);
        phonePassword = (EditText) fragmentView.findViewById(R.id.phone_password); //密码
        phoneMakesurePassword = (EditText) fragmentView.findViewById(R.id.phone_makesure_password); //重复密码
        etMobileNo = (EditText) fragmentView.findViewById(R.id.etMobileNo);
        btGetVerifyCode = (Button) fragmentView.findViewById(R.id.btGetVerifyCode);
        etVerifyCode = (EditText) fragmentView.findViewById(R.id.etVerifyCode);
        btReg_phone = (Button) fragmentView.findViewById(R.id.btReg_phone);
        emailRegist = (TextView) fragmentView.findViewById(R.id.email_regist);
        phoneLayout = fragmentView.findViewById(R.id.phone_layout);
        checkpicImg = (ImageView) fragmentView.findViewById(R.id.checkpicImg);
        checkcodeEdt = (EditText) fragmentView.findViewById(R.id.checkcodeEdt);
        if (isHideEmail) {
            emailRegist.setVisibility(View.GONE);
        } else {
            emailRegist.setVisibility(View.VISIBLE);
        }
        // INVISIBLE keeps the layout's space while hiding the SMS-code and registration fields
        // until an SMS code has been sent.
        phoneLayout.setVisibility(View.INVISIBLE);
        btGetVerifyCode.setOnClickListener(this);
        emailRegist.setOnClickListener(this);
        btReg_phone.setOnClickListener(this);
        checkpicImg.setOnClickListener(this);
        bitmapManager = new BitmapManager();
        // The picture code is loaded as soon as the views are ready, because the SMS request
        // depends on it.
        showCheckPic();
    }

    private void showCheckPic() {

        // Appending the current time in milliseconds gives each call a different URL, so each tap
        // requests a new image.
        bitmapManager.loadBitmap(Constant.AUTH_URL_SAFE + "?req_str=%7B%22scope%22:%2211202%22%7D&method=getCheckPic&t=" + System.currentTimeMillis(), checkpicImg);
    }

    //获得短信验证码（需先填写图片验证码）
    private void getPhonePicFromService() {

        PhoneCheckCodeInput phoneCheckCodeInput = new PhoneCheckCodeInput();
        phoneCheckCodeInput.setCheckCode(checkcodeEdt.getText().toString());
        phoneCheckCodeInput.setMobile(etMobileNo.getText().toString());
        // The same scope value is sent in the SMS, registration and region requests.
        phoneCheckCodeInput.setScope("11202");
        showProgressDialog(true);


        Map<String, Object> paramMaps = new HashMap<String, Object>();
        paramMaps.put("method", "getCheckSms");
        paramMaps.put("req_str", gson.toJson(phoneCheckCodeInput));
        // onParse below turns the raw reply into an Entity, giving SUCCESS_FLAG on success, or -1
        // and the server message otherwise, and onEnd branches on that code.
        getBaseActivity().execute(Constant.AUTH_URL_SAFE, false, paramMaps, null, new HttpGroup.OnEndListener() {
            @Override
            public void onEnd(HttpResponse response) {
                Entity entity = response.getResultObject();
                if (entity.getCode() == JsonParserUtil.SUCCESS_FLAG) {
                    PromptUtil.showMessage(getThisActivity(), "验证码已发送到您的手机");
                    // On success the hidden fields appear, and the phone field, picture-code field
                    // and picture are locked so the number and code used for the SMS cannot change
                    // before the countdown ends.
                    phoneLayout.setVisibility(View.VISIBLE);
                    etMobileNo.setEnabled(false);
                    etMobileNo.setTextColor(getThisActivity().getResources().getColor(R.color.too_app_color_bottomblack));
                    checkcodeEdt.setEnabled(false);
                    checkcodeEdt.setTextColor(getThisActivity().getResources().getColor(R.color.too_app_color_bottomblack));
                    checkpicImg.setEnabled(false);
                    setCountDown();
                } else {
                    PromptUtil.showMessage(getThisActivity(), entity.getErrorMsg());
                    // After a failed request a fresh picture is loaded so the user can enter a new
                    // code.
                    showCheckPic();
                }
                // The progress dialog is closed on both branches.
                dismissProgressDialog();
            }

        }, new HttpGroup.OnParseListener() {
            @Override
            public Entity onParse(String rawData) {
                Entity entity = new Entity();
                if (JsonParserUtil.isSuccess(rawData)) {
                    entity.setCode(JsonParserUtil.SUCCESS_FLAG);
                } else {
                    entity.setCode(-1);
                    entity.setErrorMsg(JsonParserUtil.getResultMessage(rawData));
                }
                return entity;
            }
        });
    }

    private void setCountDown() {
        // The button stays disabled until finish re-enables it, which stops repeat SMS requests
        // during the minute.
        btGetVerifyCode.setEnabled(false);
        if (localMiaoShaUtil == null) {
            localMiaoShaUtil = new MiaoshaUtil();
        }
        // The countdown ends ONE_MINITE * 1000L = 60000 ms after the current time.
        localMiaoShaUtil.setCountdown(0L, System.currentTimeMillis() + ONE_MINITE * 1000L, new MiaoshaUtil.CountDownListener() {

            @Override
            public void changed(MyCountdownTimer timer, long residueTime, long[] threeTimePoint, int what) {
                // With delayTime at 60, the first tick shows 59, the next 58, and so on.
                delayTime--;
                btGetVerifyCode.setText("获取验证码（" + delayTime + "）");
            }

            @Override
            public boolean finish(MyCountdownTimer timer, long endRemainTime, int what) {
                // finish undoes each lock set after a successful SMS request, restores the button
                // label and resets delayTime for the next countdown.
                btGetVerifyCode.setEnabled(true);
                etMobileNo.setEnabled(true);
                etMobileNo.setTextColor(getThisActivity().getResources().getColor(R.color.too_app_color_black));
                checkcodeEdt.setEnabled(true);
                checkcodeEdt.setTextColor(getThisActivity().getResources().getColor(R.color.too_app_color_black));
                checkpicImg.setEnabled(true);
                btGetVerifyCode.setText("获取验证码");
                delayTime = ONE_MINITE;

                return false;
            }
        });
    }

    // 客户端验证
    private boolean checkInput() {
        boolean isCheckSuccess = true;
        String errMsg = null;
        // The if-else chain stops at the first failed rule, so errMsg always matches that one
        // rule.
        if (TextUtils.isEmpty(phoneNickname.getText().toString())) {
            isCheckSuccess = false;
            errMsg = "昵称不能为空";
        } else if (TextUtils.isEmpty(phonePassword.getText().toString())) {
            isCheckSuccess = false;
            errMsg = "密码不能为空";
        } else if (TextUtils.isEmpty(phoneMakesurePassword.getText().toString())) {
            isCheckSuccess = false;
            errMsg = "确认密码不能为空";
        } else if (!phonePassword.getText().toString().equals(phoneMakesurePassword.getText().toString())) {
            isCheckSuccess = false;

            errMsg = "您两次输入的密码不一致";
        } else {
            // Only reached when both password fields match, so checking the confirmation field
            // checks the password. It needs 6 to 20 characters, each a letter, digit or listed
            // symbol: "abc12" fails on length, "abc123" passes.
            Pattern p = Pattern.compile("^[a-zA-Z0-9~!@#$%^&\\*()_\\+|<>?:\"';,\\./`\\[\\]\\\\\\={}]{6,20}$");//正则表达式
            Matcher m = p.matcher(phoneMakesurePassword.getText().toString());
            isCheckSuccess = m.matches();
            // The message is set even on a match, but it is shown only when isCheckSuccess is
            // false.
            errMsg = "密码输入不正确，密码在6-20个字符内，可使用字母、数字或符号组合密码，区分大小写！";
        }
        if (!isCheckSuccess) {
            PromptUtil.showMessage(this, errMsg);
        }
        return isCheckSuccess;
    }

    //使用手机号注册
    private void setPhoneRegistInfoToService() {
        PhoneRegistInput phoneRegistInput = new PhoneRegistInput();
        // The mobile number is used both as the login name and as the mobile field.
        phoneRegistInput.setLoginName(etMobileNo.getText().toString());
        phoneRegistInput.setMobile(etMobileNo.getText().toString());
        phoneRegistInput.setNickName(phoneNickname.getText().toString());
        // The password is sent as its MD5 hash from SecurityUtil, not as the typed text.
        phoneRegistInput.setPassWord(SecurityUtil.getMD5(phonePassword.getText().toString()));
        phoneRegistInput.setPicCheckCode(checkcodeEdt.getText().toString());
        phoneRegistInput.setSmsCheckCode(etVerifyCode.getText().toString());
        phoneRegistInput.setScope("11202");

        Map<String, Object> paramsMap = new HashMap<String, Object>();

        // This branch reads loginByTh3InputData, which realCreateViewMethod set from the same
        // "isFromBind" argument.
        if (getArguments().getBoolean("isFromBind")) {
            phoneRegistInput.setBindFrom(loginByTh3InputData.getBindFrom());
            phoneRegistInput.setBindType(loginByTh3InputData.getBindType());
            phoneRegistInput.setNikenameTh3(loginByTh3InputData.getNikenameTh3());
            // The token is the MD5 of the current date, the third-party username and a constant
            // suffix; signDate below is also taken from Utils.getCurrentDate().
            phoneRegistInput.setTooToken(SecurityUtil.getMD5(Utils.getCurrentDate() + loginByTh3InputData.getUsernameTh3() + "TOKEN_SALT_PLACEHOLDER"));
            phoneRegistInput.setTokenTh3(loginByTh3InputData.getTokenTh3());
            phoneRegistInput.setSignDate(Utils.getCurrentDate());
            phoneRegistInput.setUsernameTh3(loginByTh3InputData.getUsernameTh3());
            // The method name picks the server action: bind-and-register for a third-party login,
            // plain register otherwise.
            paramsMap.put("method", "registerBindByTh3");
        } else {
            paramsMap.put("method", "register");
        }

        paramsMap.put("req_str", gson.toJson(phoneRegistInput));
        showProgressDialog(true);
        getBaseActivity().execute(Constant.AUTH_URL_SAFE, true, paramsMap, null, new HttpGroup.OnEndListener() {
            @Override
            public void onEnd(HttpResponse res) {

                dismissProgressDialog();
                // onParse below only puts the raw reply text into a LoginOutputEntity; the code,
                // error message and login data are read back from that entity here.
                LoginOutputEntity loginOutputEntity = (LoginOutputEntity) res.getResultObject();
                AuthorizeLoginOutputData authorizeLoginOutputData = loginOutputEntity.getAuthorizeLoginOutputData();
                dismissProgressDialog();
                if (loginOutputEntity.getCode() != JsonParserUtil.SUCCESS_FLAG) {
                    PromptUtil.showMessage(getThisActivity(), loginOutputEntity.getErrorMsg());
                } else {
                    //保存用户信息到store中
                    UserStore.saveUser(authorizeLoginOutputData);

                    //设置返回给上层的值，告诉上层已经登录成功
                    getThisActivity().setResult(Activity.RESULT_OK);

                    PromptUtil.showRegistSuccess(getBaseActivity(), ControllerViewUtils.showMessages(RegistActivity.class, R.string.personal_regist_success_message));

                    //插入买家注册成功之后的位置

                    AuthorizeInsertBuyerRegionalInputData authorizeInsertBuyerRegionalInputData = new AuthorizeInsertBuyerRegionalInputData();

                    CityService cityService = new CityService();
                    // The IDs are looked up from the stored "currentLastGeoId_b" value. The code
                    // expects at least two entries, province at index 0 and city at index 1.
                    List<String> list = cityService.getAllAddressIDsByLastId(getLocalString("currentLastGeoId_b", ""), getActivity().getContentResolver());

                    authorizeInsertBuyerRegionalInputData.setBuyerCityId(list.get(1));
                    authorizeInsertBuyerRegionalInputData.setBuyerProvincesId(list.get(0));
                    // The substation, latitude and longitude come from stored strings and default
                    // to empty when absent.
                    authorizeInsertBuyerRegionalInputData.setBuyerSubstationId(getLocalString("stationLocal", ""));
                    authorizeInsertBuyerRegionalInputData.setLatitude(getLocalString("latitude", ""));
                    authorizeInsertBuyerRegionalInputData.setLongitude(getLocalString("longitude", ""));
                    authorizeInsertBuyerRegionalInputData.setScope("11202");

                    Map<String, Object> buyerRegionalParamMap = new HashMap<String, Object>();
                    buyerRegionalParamMap.put("method", "insertBuyerRegional");
                    buyerRegionalParamMap.put("req_str", gson.toJson(authorizeInsertBuyerRegionalInputData));
                    // This follow-up goes to AUTH_URL, not AUTH_URL_SAFE. Its result is only
                    // logged and does not change the outcome the user sees.
                    getBaseActivity().execute(Constant.AUTH_URL, true, buyerRegionalParamMap, null, new HttpGroup.OnEndListener() {
                        @Override
                        public void onEnd(HttpResponse response) {

                            Entity entity = response.getResultObject();
                            if (entity.getCode() != JsonParserUtil.SUCCESS_FLAG) {
                                Log.i(TAG, "Insert Buyer Regional Fail");
                            } else {
                                Log.i(TAG, "Insert Buyer Regional Success");
                            }
                        }
                    }, new HttpGroup.OnParseListener() {
                        @Override
                        public Entity onParse(String rawData) {
                            Entity entity = new Entity();
                            if (JsonParserUtil.isSuccess(rawData)) {
                                entity.setCode(JsonParserUtil.SUCCESS_FLAG);
                            } else {
                                entity.setCode(-1);
                                // Unlike the other parsers here, this one also records the
                                // server's result ID as the second error code.
                                entity.setErrorCode2(JsonParserUtil.getResultID(rawData));
                                entity.setErrorMsg(JsonParserUtil.getResultMessage(rawData));
                            }
                            return entity;
                        }
                    });
                }
            }

        }, new HttpGroup.OnParseListener() {
            @Override
            public Entity onParse(String rawData) {
                LoginOutputEntity loginOutputEntity = new LoginOutputEntity();
                loginOutputEntity.setContent(rawData);
                return loginOutputEntity;
            }
        });
    }

    private boolean checkVerifyCode(String verifycode) {
        boolean isCheckSuccess = true;
        String errMsg = null;
        // Only emptiness is checked here; the server judges whether the SMS code is right.
        if (TextUtils.isEmpty(verifycode)) {
            isCheckSuccess = false;
            errMsg = "验证码不能为空";
        }
        if (!isCheckSuccess) {
            PromptUtil.showMessage(this, errMsg);
        }
        return isCheckSuccess;
    }

    /**
     * 手机号格式判断
     */
    private boolean checkMobile(String phonenumber) {
        boolean isCheckSuccess = true;
        String errMsg = null;
        if (TextUtils.isEmpty(phonenumber)) {
            isCheckSuccess = false;
            errMsg = "手机号不能为空";
        } else {
            Pattern p = Pattern
                    .compile("^1\\d{10}");// 正则表达式
            Matcher m = p.matcher(phonenumber);
            if (!m.matches()) {
                isCheckSuccess = false;
                errMsg = "请输入正确的手机号！";
            }
        }
        if (!isCheckSuccess) {
            PromptUtil.showMessage(this, errMsg);
        }
        return isCheckSuccess;
    }
}
