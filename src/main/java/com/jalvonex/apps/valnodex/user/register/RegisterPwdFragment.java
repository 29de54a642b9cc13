/*
 * Password step of registration: it collects the password twice, checks it locally and passes the
 * trimmed value to a listener set by the host. Validation runs only when the confirm button is
 * tapped, and the listener is called only when the checks pass and a listener has been set.
 */
package com.jalvonex.apps.valnodex.user.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.RegularUtils;
import com.jalvonex.apps.valnodex.utils.ToastUtils;

/**
 * @Description: 密码设置
 */
public class RegisterPwdFragment extends Fragment {

    private EditText mEtPassword;
    private EditText mEtPasswordAgain;

    /**
     * Set by the host after creation; while it is null, a valid tap does nothing.
     */
    private CompeletListener listener;

    public void setCompeletListener(CompeletListener listener) {
        this.listener = listener;
    }

    public static RegisterPwdFragment newIntance() {
        RegisterPwdFragment fragment = new RegisterPwdFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register_pwd, container, false);
        mEtPassword = (EditText) rootView.findViewById(R.id.setting_password);
        mEtPasswordAgain = (EditText) rootView.findViewById(R.id.setting_password_again);

        rootView.findViewById(R.id.be_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSuccess()) {
                    if (listener != null) {
                        String mPassword = mEtPassword.getText().toString().trim();
                        listener.onCompelet(mPassword);
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Checks run in order: first field empty, second field empty, the two differ, then
     * RegularUtils.isPassWord. The first failing check supplies the toast text. Both inputs are
     * trimmed, so "abc123 " and "abc123" count as equal. The pattern check uses the second field,
     * which equals the first at that point.
     */
    private Boolean isSuccess() {
        boolean isOk;
        String errorMessage;

        String mPassword = mEtPassword.getText().toString().trim();
        String mPasswordAgain = mEtPasswordAgain.getText().toString().trim();

        if (TextUtils.isEmpty(mPassword)) {
            errorMessage = "密码不能为空";
            isOk = false;
        } else if (TextUtils.isEmpty(mPasswordAgain)) {
            errorMessage = "密码不能为空";
            isOk = false;
        } else if (!mPassword.equals(mPasswordAgain)) {
            errorMessage = "两次密码输入的不一致";
            isOk = false;
        } else {
            isOk = RegularUtils.isPassWord(mPasswordAgain);
            // This message is assigned even when the check passes, but it is only shown when isOk
            // is false.
            errorMessage = "密码输入不正确，密码在6-20个字符内，可使用字母、数字或符号组合密码，区分大小写！";
        }

        if (!isOk) {
            ToastUtils.show(errorMessage);
        }
        return isOk;
    }

    public interface CompeletListener {
        void onCompelet(String mPassword);
    }

}
