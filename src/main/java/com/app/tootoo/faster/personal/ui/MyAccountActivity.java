/*
 * Shows the signed-in user's account screen. onCreate binds five row views, builds a fixed request
 * object once, then queues it asynchronously to the auth endpoint. MyAccountViewControl parses the
 * response; on success the row texts are filled and click listeners are attached, so the rows only
 * respond to taps after data has arrived. Tapping a row opens the nickname, address or security
 * screen. A RESULT_OK from the nickname screen reloads the data, while one from the security
 * screen closes this screen with RESULT_OK too.
 */
package com.app.tootoo.faster.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoInputData;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.personal.R;
import com.app.tootoo.faster.personal.bean.MyAccountViewControl;
import com.app.tootoo.faster.personal.view.MyValnoDexNextItem;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.utils.ui.PromptUtil;

/**
 * <p/>
 * 我的帐户Activity
 */
public class MyAccountActivity extends MyBaseActivity implements View.OnClickListener {

    // 修改昵称的RequestCode
    private static final int ACCOUNT_NICKNAME_REQUESTCODE = 100;
    // 账户安全的RequestCode
    private static final int ACCOUNT_SECURITY_REQUESTCODE = 111;

    // 修改昵称的Item
    private MyValnoDexNextItem itemNickName;
    // 账户的Item
    private MyValnoDexNextItem itemAccount;
    // 账户等级的Item
    private MyValnoDexNextItem itemLevel;
    // 地址的Item
    private MyValnoDexNextItem itemAddress;
    // 账户安全的Item
    private MyValnoDexNextItem itemSecurity;

    // 接口参数
    private AuthorizeGetUserValnodexInfoInputData infoInputData;

    // View数据封装对象
    private MyAccountViewControl myAccountViewControl;

    /**
     * Holds the last successful response. It is set only inside the request callback and is read
     * by refreshView and by the security click.
     */
    private MyAccountViewControl.DataBean dataBean;

    /**
     * The address screen class is supplied by injection under this name, and onClick uses it as
     * the Intent target.
     */
    @Named("myAddressSelectActivity")
    @Inject
    private Class myAddressSelectActivity;


    @Named("loginActivity")
    @Inject
    private Class loginActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById looks up the rows in it.
        // initInput must run before getServiceData, which serializes infoInputData.
        setContentView(R.layout.activity_my_account);

        // 初始化View
        initView();
        // 初始化接口参数
        initInput();
        // 获取服务端数据
        getServiceData();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored. RESULT_OK from the security screen is passed upward and
        // this screen finishes. Any other request code with RESULT_OK, which in practice means the
        // nickname screen, reloads the account data so the new nickname shows; the address screen
        // is started without a result.
        if (resultCode == RESULT_OK) {
            if (requestCode == ACCOUNT_SECURITY_REQUESTCODE) {
                setResult(RESULT_OK);
                finish();
            } else {
                getServiceData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // View数据封装对象
        myAccountViewControl = new MyAccountViewControl();

        itemAccount = (MyValnoDexNextItem) findViewById(R.id.item_account);
        itemNickName = (MyValnoDexNextItem) findViewById(R.id.item_nickname);
        itemLevel = (MyValnoDexNextItem) findViewById(R.id.item_level);
        itemAddress = (MyValnoDexNextItem) findViewById(R.id.item_address);
        itemSecurity = (MyValnoDexNextItem) findViewById(R.id.item_security);
    }

    /**
     * 初始化接口参数
     */
    private void initInput() {
        // 接口参数
        infoInputData = new AuthorizeGetUserValnodexInfoInputData();
        // Only the user-info flag is "1"; the other four flags are "0".
        infoInputData.setIsAccount("0");
        infoInputData.setIsGiftCard("0");
        infoInputData.setIsOther("0");
        infoInputData.setIsScore("0");
        infoInputData.setIsUserInfo("1");
        infoInputData.setScope("11202");
    }

    /**
     * 通过网络请求数据
     */
    private void getServiceData() {
        // The request carries a method name plus the whole input object serialized by Gson as the
        // req_str value.
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.AUTH_URL);
        httpSetting.setEffect(1);
        httpSetting.setNotifyUser(true);

        httpSetting.putMapParams("method", "getUserValnodexInfo");
        Gson gson = new Gson();
        String json = gson.toJson(infoInputData);
        httpSetting.putMapParams("req_str", json);

        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                // A null body is ignored without any message. Any exception from parsing or from
                // reading dataBean is caught and reported with a generic failure toast.
                String json = httpResponse.getString();
                try {
                    if (null != json) {
                        myAccountViewControl.initData(json);
                        if (myAccountViewControl.isJsonSuccess()) {
                            dataBean = myAccountViewControl.getViewBean();
                            // refreshView is deferred through post, and the runnable reads
                            // dataBean when it runs, not when it is created.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshView(dataBean.getUserNikeName(), dataBean.getUserAccount(), dataBean.getUserLevel());
                                }
                            });
                        } else {
                            // An error text equal to the literal string "null" is shown as 未登录;
                            // any other error text is shown as it is.
                            PromptUtil.showMessage(MyAccountActivity.this, "null".equals(myAccountViewControl.getErrMessage()) ? "未登录" : myAccountViewControl.getErrMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("数据加载失败");
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
            }
        });

        // This only enqueues the request, so the method returns before any response arrives.
        getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 刷新视图
     */
    private void refreshView(String nickName, String accountStr, String levelStr) {

        // Listeners are attached here on every successful load, so a reload just sets the same
        // listener again. itemAccount and itemLevel never get one.
        itemNickName.setContent(nickName);
        itemAccount.setContent(accountStr);
        itemLevel.setContent(levelStr);

        // 注册监听
        itemSecurity.setOnClickListener(this);
        itemAddress.setOnClickListener(this);
        itemNickName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three rows wired in refreshView can reach this dispatch.
        int id = v.getId();
        if (id == R.id.item_nickname) {
            final Intent intent1 = new Intent();
            intent1.setClass(MyAccountActivity.this, AlterNickNameActivity.class);
            startActivityForResult(intent1, ACCOUNT_NICKNAME_REQUESTCODE);
        } else if (id == R.id.item_address) {
            final Intent intent2 = new Intent();
            intent2.setClass(MyAccountActivity.this, myAddressSelectActivity);
            startActivity(intent2);
        } else if (id == R.id.item_security) {
            final Intent intent3 = new Intent();
            intent3.setClass(MyAccountActivity.this, AccountSecurityActivity.class);
            // dataBean is non-null here, because this row gets its listener only after a
            // successful load has filled it.
            intent3.putExtra("com.app.tootoo.faster.personal.ui.mobile", dataBean.getAccountphone());
            intent3.putExtra("com.app.tootoo.faster.personal.ui.isHavedPassWord", dataBean.isHavedPassWord());
            startActivityForResult(intent3, ACCOUNT_SECURITY_REQUESTCODE);
        }
    }
}
