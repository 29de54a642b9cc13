/*
 * Builds the "more" screen, whose rows clear the app cache directory, open help, show a
 * customer-service dialog, open the about screen, or log out. The logout row is only shown and
 * wired when the session is authenticated at view creation. Tapping it opens a confirm dialog
 * whose confirm button calls loginOut, which sends a logout request through the injected
 * HttpGroup. The request's callbacks hand their work to post, and on success clear user data and
 * finish the host activity. The HttpGroup must be set through newInstance or setHttpGroup before
 * logout, or the request is never sent.
 */
package com.jalvonex.apps.valnodex.more;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalvonex.apps.valnodex.BaseFragment;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.Dialog.CustServiceDialog;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.FileService2;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.utils.config.AppContextHelper;

import java.io.File;

/**
 * 更多
 */

public class MoreFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Supplied by newInstance; when it is null, loginOut builds the request but drops it without
     * any feedback.
     */
    private HttpGroup httpGroup;

    public static MoreFragment newInstance(HttpGroup httpGroup) {
        MoreFragment moreFragment = new MoreFragment();
        moreFragment.setHttpGroup(httpGroup);
        return moreFragment;
    }

    public void setHttpGroup(HttpGroup httpGroup) {
        this.httpGroup = httpGroup;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        Button getOutLogin = (Button) view.findViewById(R.id.get_out_login);
        view.findViewById(R.id.item_clear_cache).setOnClickListener(this);
        view.findViewById(R.id.item_help_center).setOnClickListener(this);
        view.findViewById(R.id.item_contact_customer_service).setOnClickListener(this);
        view.findViewById(R.id.item_about_it).setOnClickListener(this);

        // A logged-out user gets neither a visible logout button nor a listener on it, so
        // onClick's logout branch can only run for a session that was authenticated when the view
        // was built.
        if (!SessionManager.isAuth()) {
            getOutLogin.setVisibility(View.GONE);
        } else {
            getOutLogin.setOnClickListener(this);
        }
        return view;
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        // Logout is a request to the auth base URL with method, auth type and cookie scope as map
        // parameters; the outcome reaches the user only through the listener below.
        final HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.AUTH_URL);
        httpSetting.setEffect(1);
        httpSetting.setNotifyUser(true);
        httpSetting.putMapParams("method", "logout");
        httpSetting.putMapParams("auth_type", "1");
        httpSetting.putMapParams("cookie_scope", "11202");
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onError(final HttpGroup.HttpError error) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // An error with an empty or null message falls back to the generic failure
                        // text.
                        if (TextUtils.isEmpty(error.getMessage())) {
                            ToastUtils.show("退出失败了");
                        } else {
                            ToastUtils.show(error.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onEnd(final HttpGroup.HttpResponse httpResponse) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A null response shows a data-error toast, an empty body shows nothing at
                        // all, and a non-success body shows the failure toast.
                        if (httpResponse == null) {
                            ToastUtils.show("数据异常");
                        } else {
                            String json = httpResponse.getString();
                            if (!TextUtils.isEmpty(json)) {
                                if (JsonParserUtil.isSuccess(json)) {
                                    // User data is cleared before the toast and finish, so the app
                                    // is already logged out locally when the screen closes.
                                    CommonBase.clearUserData();
                                    ToastUtils.show("退出成功");
                                    getActivity().finish();
                                } else {
                                    ToastUtils.show("退出失败了");
                                }
                            }
                        }
                    }
                });
            }
        });
        if (httpGroup != null) {
            httpGroup.add(httpSetting);
        }
    }

    @Override
    protected void mhandleMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.get_out_login) {
            // The cancel listener is empty; only the confirm button triggers loginOut.
            DialogUtils.twoButtonDialog(getActivity(), "提示", "确认退出登录？", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }, "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loginOut();
                }
            });
        } else if (i == R.id.item_clear_cache) {
            // Everything under the app's cache directory is deleted, and the success toast is
            // shown without checking what delAllFile did.
            File filePath = AppContextHelper.getContext().getCacheDir();
            FileService2.delAllFile(filePath.getPath());
            ToastUtils.show("清除缓存图片成功！");
        } else if (i == R.id.item_help_center) {
            WebViewActivity.startHelpWeb(getActivity());
        } else if (i == R.id.item_contact_customer_service) {
            CustServiceDialog custServiceDialog = CustServiceDialog.newIntance();
            custServiceDialog.show(getFragmentManager(), "CustServiceDialog");
        } else if (i == R.id.item_about_it) {
            AboutAppActivity.startAboutApp(getActivity());
        }
    }

}
