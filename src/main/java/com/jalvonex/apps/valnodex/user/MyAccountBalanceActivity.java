/*
 * Shows the signed-in user's account balance and, below it, a FlowFragment driven by a
 * FlowPresenter of type ACCOUNT. refreshValue asks UserApi for only the account section and writes
 * the formatted amount into the text view through post. The reload button opens RechargeActivity
 * for a result, and onActivityResult loads the balance again when that screen returns. The balance
 * request and the presenter's FlowApi both use the activity's HTTP pool from
 * getHttpGroupaAsynPool.
 */
package com.jalvonex.apps.valnodex.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.remote.IBaseApi;
import com.jalvonex.apps.valnodex.dataApi.remote.source.FlowApi;
import com.jalvonex.apps.valnodex.dataApi.remote.source.UserApi;
import com.jalvonex.apps.valnodex.payment.RechargeActivity;
import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoOutputData;
import com.jalvonex.apps.valnodex.user.flow.FlowFragment;
import com.jalvonex.apps.valnodex.user.flow.FlowPresenter;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.jalvonex.apps.valnodex.utils.view.ToolBarLayout;
import com.google.gson.Gson;

import java.util.HashMap;

public class MyAccountBalanceActivity extends MyBaseActivity {
    /**
     * Intent extra key that startMyAccountBalance fills with the caller's value; onCreate reads
     * the balance from the server, not from this extra.
     */
    private static final String MYACCOUNT_BALANCE_VAULE_KEY = "myaccountbalancevaulekey";
    /**
     * Request code handed to RechargeActivity and matched in onActivityResult; it only needs to be
     * unique among results this activity receives.
     */
    private static final int ABALANCETORECHARGE_REQUEST = 1;
    private TextView textView;
    private Button button;
    private TextView labelName;
    private TextView labelUnit;

    /**
     * Plain start with no result expected. Callers need any Context that can start an activity.
     */
    public static void startMyAccountBalance(Context mContext, String valueStr) {
        Intent intent = new Intent();
        intent.putExtra(MYACCOUNT_BALANCE_VAULE_KEY, valueStr);
        intent.setClass(mContext, MyAccountBalanceActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow);
        ToolBarLayout mToolBarLayout = (ToolBarLayout) findViewById(R.id.mToolBarLayout);
        mToolBarLayout.setmDefaultCustomTitle(R.string.account_amount);
        textView = (TextView) findViewById(R.id.textview);
        labelName = (TextView) findViewById(R.id.label_name);
        labelUnit = (TextView) findViewById(R.id.label_unit);
        // The unit label is hidden because the balance text already carries its own currency sign.
        labelUnit.setVisibility(View.GONE);
        button = (Button) findViewById(R.id.button);
        button.setText(R.string.btn_text_reload);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recharge screen for a result, with an empty string argument and the
                // account title, so that closing it triggers a reload here.
                RechargeActivity.startResultFromBalance(MyAccountBalanceActivity.this, ABALANCETORECHARGE_REQUEST, "", getResources().getString(R.string.account_amount));
            }
        });
        labelName.setText(R.string.label_current_balence);
        // First balance load; the request is asynchronous, so the fragment setup below runs before
        // the reply arrives.
        refreshValue();
        // After a configuration change the fragment manager may already hold the fragment, so it
        // is looked up before a new one is added, which avoids stacking two.
        FlowFragment mFlowFragment = (FlowFragment) getSupportFragmentManager().findFragmentById(R.id.flowview);
        if (mFlowFragment == null) {
            // Create the fragment
            mFlowFragment = FlowFragment.newIntance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), mFlowFragment, R.id.flowview);
        }
        // The presenter is built on every onCreate for whichever fragment instance is current,
        // with FLOW_TYPE.ACCOUNT choosing the account flow list; no field keeps it.
        new FlowPresenter(mFlowFragment, new FlowApi(getHttpGroupaAsynPool()), FlowPresenter.FLOW_TYPE.ACCOUNT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, reloads the balance, because the recharge may have
        // changed it either way.
        if (requestCode == ABALANCETORECHARGE_REQUEST) {
            refreshValue();
        }
    }

    private void refreshValue() {
        // Flag map sent as JSON: "1" asks for the account section only and "0" leaves out gift
        // card, other, user info and score; the scope value is the same on the three balance
        // screens.
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("isAccount","1");
        map.put("isGiftCard","0");
        map.put("isOther","0");
        map.put("isUserInfo","0");
        map.put("isScore","0");
        map.put("scope","11202");
        new UserApi(getHttpGroupaAsynPool()).getUserInfo(JsonParserUtil.getGson().toJson(map), new IBaseApi.LoadCallback() {
            @Override
            public void onSuccess(String message) {
                // Only the data element of the reply is parsed into the output bean.
                AuthorizeGetUserValnodexInfoOutputData infoBean = new Gson().fromJson(JsonParserUtil.getDataElement(message), AuthorizeGetUserValnodexInfoOutputData.class);
                final AuthorizeGetUserValnodexInfoOutputData infoOutputData = infoBean;
                // The view update is passed to post rather than done in the callback directly.
                post(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText("￥" + PriceUtil.getPrice(infoOutputData.getAccount().getAccountValue()));
                    }
                });

            }

            @Override
            public void onError(String message) {

            }
        });

    }
}
