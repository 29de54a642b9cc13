/*
 * A screen that changes the signed-in user's password. The user types the current password and the
 * new one twice; checkPwd validates them locally, and only then is a change request queued on the
 * host activity's HttpGroup pool. Listener callbacks send their user-facing text through the
 * handler, which shows it as a toast. On success the stored user data is cleared and the host
 * activity finishes with RESULT_OK.
 */
package com.jalvonex.apps.valnodex.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.RegularUtils;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.google.gson.JsonObject;

/**
 * 用户中心(修改密码)
 */
public class ModifyPasswordFragment extends Fragment implements View.OnClickListener {
    private Button personal_save_btn;
    private EditText etPwd, etNewPwd, etNewPwd2;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the fragment. Each msg.obj is shown as a toast, so senders must always set obj.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            ToastUtils.show(msg.obj.toString());
        };
    };
    /**
     * Shown both when the local format check fails and when the server rejects the change with any
     * result ID other than 101901.
     */
    private String pwdFormatError="密码输入不正确，密码在6-20个字符内，可使用字母、数字或符号组合密码，区分大小写！";

    /**
     * Takes no arguments, so the fragment needs no Bundle setup.
     */
    public static ModifyPasswordFragment newInstance() {
        return new ModifyPasswordFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_modifypassword, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        etPwd = (EditText) view.findViewById(R.id.etPwd);
        etNewPwd = (EditText) view.findViewById(R.id.etNewPwd);
        etNewPwd2 = (EditText) view.findViewById(R.id.etNewPwd2);
        personal_save_btn = (Button) view.findViewById(R.id.personal_save_btn);
    }


    /**
     * The listener is attached in onStart, after onCreateView has run initView, so
     * personal_save_btn is already set.
     */
    @Override
    public void onStart() {
        super.onStart();
        personal_save_btn.setOnClickListener(this);
    }

    /**
     * Clears all three fields every time the fragment resumes, so typed passwords are not left on
     * screen after returning to it.
     */
    @Override
    public void onResume() {
        etPwd.setText("");
        etNewPwd.setText("");
        etNewPwd2.setText("");
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.personal_save_btn){
            // Trimming happens before validation and sending, so " abc123 " is checked and
            // submitted as "abc123".
            final String oldPwd=etPwd.getText().toString().trim();
            String newPwd=etNewPwd.getText().toString().trim();
            String newPwd2=etNewPwd2.getText().toString().trim();
            if(checkPwd(oldPwd,newPwd,newPwd2)){
                HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
                httpSetting.setBaseUrl(Constant.AUTH_URL_SAFE);
                httpSetting.setEffect(1); // 是否进度
                httpSetting.setNotifyUser(true);
                httpSetting.putMapParams("method","updateUserPwdHttps");
                // 用JSON对象构建请求，密码中的引号等符号会被正确转义
                JsonObject reqJson = new JsonObject();
                // Values go in unchanged after trimming; the request carries the old and new
                // password and the same scope value that MyAccountActivity sends.
                reqJson.addProperty("passWord", oldPwd);
                reqJson.addProperty("newPassWord", newPwd);
                reqJson.addProperty("scope", "11202");
                httpSetting
                        .putMapParams("req_str", reqJson.toString());
                httpSetting.setListener(new HttpGroup.OnCommonListener() {

                    @Override
                    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                    }

                    @Override
                    public void onError(HttpGroup.HttpError error) {
                        Message msg = Message.obtain();
                        msg.obj = error.getMessage();
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onEnd(HttpGroup.HttpResponse httpResponse) {
                        String content = httpResponse.getString();
                        Message msg = Message.obtain();
                        // A null body shows no message at all.
                        if (content != null) {
                            if (JsonParserUtil.isSuccess(content)) {
                                msg.obj = "修改密码成功，请重新登录。";
                                // User data is cleared before the activity finishes, so the caller
                                // sees RESULT_OK only after the local session is gone.
                                CommonBase.clearUserData();
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            } else {
                                // The result ID decides the message: 101901 gets its own text, and
                                // every other failure reuses pwdFormatError.
                                String error_code=JsonParserUtil.getResultID(content);
                                if("101901".equals(error_code)){//原密码错误
                                    msg.obj="原密码错误!";
                                }else {
                                    msg.obj = pwdFormatError;
                                }
                            }
                            handler.sendMessage(msg);
                        }
                    }

                });
                // The cast requires the host activity to be a MyBaseActivity, because its async
                // pool runs the request.
                MyBaseActivity myBaseActivity = (MyBaseActivity) getActivity();
                myBaseActivity.getHttpGroupaAsynPool().add(httpSetting);
            }

        }
    }
    /**
     * The checks run in a fixed order, and the first one that fails shows its toast and returns
     * false. Only the last branch can return true, and only if RegularUtils.isPassWord accepts the
     * new password. For example, old "abc123" with new "abc123" typed twice passes the first three
     * checks and stops at the fourth.
     */
    private boolean checkPwd(String oldPwd,String newPwd,String newPwd2){
        boolean isValid=false;
        if(TextUtils.isEmpty(oldPwd)){
            ToastUtils.show("现密码不能为空！");
        }else if(TextUtils.isEmpty(newPwd)){
            ToastUtils.show("新密码不能为空！");
        }else if(!newPwd.equals(newPwd2)){
            ToastUtils.show("两次输入的密码不一致！");
        }else if(oldPwd.equals(newPwd2)){
            ToastUtils.show("输入的新密码与原密码相同！");
        }else{
            isValid=RegularUtils.isPassWord(newPwd);
            if(!isValid){
                ToastUtils.show(pwdFormatError);
            }
        }
        return isValid;
    }
}
