/*
 * Shows the user's gift card balance and a FlowFragment whose FlowPresenter uses the GIFTCARD
 * type. refreshValue requests only the gift card section from UserApi and sets the amount,
 * prefixed with a currency sign, through post. The reload button opens RechargeActivity's gift
 * card entry for a result, and onActivityResult fetches the balance again when it returns. Layout,
 * fragment lookup and request flow match the account balance screen; only the title, flags, flow
 * type and the field read differ.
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

public class MyGiftCardActivity extends MyBaseActivity {
    /**
     * Extra key that startMyGiftCard writes; onCreate takes the balance from the server instead of
     * this extra.
     */
    public static final String MYGIFTCARD_VAULE_KEY = "mygiftcardvaulekey";
    /**
     * Request code for the recharge screen, checked again in onActivityResult.
     */
    public static final int GIFTCARDTORECHARGE_REQUEST = 1;
    private TextView textView;
    private Button button;
    private TextView labelName;
    private TextView labelUnit;
    /**
     * Starts the screen without waiting for a result.
     */
    public static void startMyGiftCard(Context mContext, String valueStr) {
        Intent intent = new Intent();
        intent.setClass(mContext, MyGiftCardActivity.class);
        intent.putExtra(MYGIFTCARD_VAULE_KEY, valueStr);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow);
        ToolBarLayout mToolBarLayout = (ToolBarLayout) findViewById(R.id.mToolBarLayout);
        mToolBarLayout.setmDefaultCustomTitle(R.string.gift_card);
        textView = (TextView) findViewById(R.id.textview);
        labelName = (TextView) findViewById(R.id.label_name);
        labelUnit = (TextView) findViewById(R.id.label_unit);
        // Unit label is hidden since the amount text includes its currency sign.
        labelUnit.setVisibility(View.GONE);
        button = (Button) findViewById(R.id.button);
        button.setText(R.string.btn_text_reload);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gift card recharge is started for a result with the gift card title, so its
                // return triggers a refresh.
                RechargeActivity.startResultFromGiftCard(MyGiftCardActivity.this, GIFTCARDTORECHARGE_REQUEST, getResources().getString(R.string.gift_card));
            }
        });
        labelName.setText(R.string.label_current_balence);
        // Initial load; the reply comes back asynchronously after onCreate has finished setting up
        // the fragment.
        refreshValue();
        // A fragment restored by the fragment manager is reused so that a second one is not added
        // on recreation.
        FlowFragment mFlowFragment = (FlowFragment) getSupportFragmentManager().findFragmentById(R.id.flowview);
        if (mFlowFragment == null) {
            // Create the fragment
            mFlowFragment = FlowFragment.newIntance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), mFlowFragment, R.id.flowview);
        }
        // FLOW_TYPE.GIFTCARD makes the presenter work on the gift card flow; the presenter is
        // rebuilt on each onCreate and not stored.
        new FlowPresenter(mFlowFragment, new FlowApi(getHttpGroupaAsynPool()), FlowPresenter.FLOW_TYPE.GIFTCARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code, cancel included.
        if (requestCode == GIFTCARDTORECHARGE_REQUEST) {
            refreshValue();
        }
    }

    private void refreshValue() {
        // Only isGiftCard is "1", so the server is asked for the gift card section alone.
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("isAccount","0");
        map.put("isGiftCard","1");
        map.put("isOther","0");
        map.put("isUserInfo","0");
        map.put("isScore","0");
        map.put("scope","11202");
        new UserApi(getHttpGroupaAsynPool()).getUserInfo(JsonParserUtil.getGson().toJson(map), new IBaseApi.LoadCallback() {
            @Override
            public void onSuccess(String message) {
                // The data element of the reply is parsed into the shared output bean.
                AuthorizeGetUserValnodexInfoOutputData infoBean = new Gson().fromJson(JsonParserUtil.getDataElement(message), AuthorizeGetUserValnodexInfoOutputData.class);
                final AuthorizeGetUserValnodexInfoOutputData infoOutputData = infoBean;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the gift card part of the bean and formats its value with
                        // PriceUtil before prefixing the sign.
                        textView.setText("￥" + PriceUtil.getPrice(infoOutputData.getGiftCard().getGiftCardValue()));
                    }
                });

            }

            @Override
            public void onError(String message) {

            }
        });

    }
}
