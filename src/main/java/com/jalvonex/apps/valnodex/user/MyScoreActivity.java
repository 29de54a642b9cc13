/*
 * Shows the user's points score and a FlowFragment whose presenter uses FLOW_TYPE.SCORE.
 * refreshValue requests only the score section from UserApi, parses it inside a try block and
 * posts a runnable that writes the raw score value. The button leads to CouponExchangeActivity,
 * which is started without a request code, so the score here is loaded only once per onCreate.
 * Layout ids and fragment handling are the same as on the account and gift card screens.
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
import com.jalvonex.apps.valnodex.coupon.CouponExchangeActivity;
import com.jalvonex.apps.valnodex.dataApi.remote.IBaseApi;
import com.jalvonex.apps.valnodex.dataApi.remote.source.FlowApi;
import com.jalvonex.apps.valnodex.dataApi.remote.source.UserApi;
import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoOutputData;
import com.jalvonex.apps.valnodex.user.flow.FlowFragment;
import com.jalvonex.apps.valnodex.user.flow.FlowPresenter;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.view.ToolBarLayout;
import com.google.gson.Gson;

import java.util.HashMap;

public class MyScoreActivity extends MyBaseActivity {
    /**
     * Extra key filled by startMyScore; the screen reads its score from the server, not from this
     * extra.
     */
    public static final String MYSTCORE_VAULE_KEY = "mystcorevaulekey";
    private TextView textView;
    private Button button;
    private TextView labelName;
    private TextView labelUnit;

    /**
     * Starts the score screen without a result.
     */
    public static void startMyScore(Context mContext, String valueStr) {
        Intent intent = new Intent();
        intent.setClass(mContext, MyScoreActivity.class);
        intent.putExtra(MYSTCORE_VAULE_KEY, valueStr);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow);
        ToolBarLayout mToolBarLayout = (ToolBarLayout) findViewById(R.id.mToolBarLayout);
        mToolBarLayout.setmDefaultCustomTitle(R.string.my_integral);
        textView = (TextView) findViewById(R.id.textview);
        labelName = (TextView) findViewById(R.id.label_name);
        labelUnit = (TextView) findViewById(R.id.label_unit);
        // Unit label is hidden on this screen as well.
        labelUnit.setVisibility(View.GONE);
        button = (Button) findViewById(R.id.button);
        button.setText(R.string.btn_text_score_exchange);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exchange screen is started without a request code, so nothing here reacts
                // when it closes.
                CouponExchangeActivity.startExchangeCoupon(MyScoreActivity.this);
            }
        });
        // The label is set from a literal string here, while the other two screens use a string
        // resource.
        labelName.setText("当前积分");
        refreshValue();
        // A fragment restored by the fragment manager is reused; otherwise a new one is created
        // and added. The presenter is bound to that instance.
        FlowFragment mFlowFragment = (FlowFragment) getSupportFragmentManager().findFragmentById(R.id.flowview);
        if (mFlowFragment == null) {
            mFlowFragment = FlowFragment.newIntance();
            // Create the fragment
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), mFlowFragment, R.id.flowview);
        }
        // SCORE selects the points flow for the presenter bound to the current fragment instance.
        new FlowPresenter(mFlowFragment, new FlowApi(getHttpGroupaAsynPool()), FlowPresenter.FLOW_TYPE.SCORE);
    }


    private void refreshValue() {
        // Only isScore is "1"; the other section flags are "0" and the scope matches the balance
        // screens.
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("isAccount","0");
        map.put("isGiftCard","0");
        map.put("isOther","0");
        map.put("isUserInfo","0");
        map.put("isScore","1");
        map.put("scope","11202");
        new UserApi(getHttpGroupaAsynPool()).getUserInfo(JsonParserUtil.getGson().toJson(map), new IBaseApi.LoadCallback() {
            @Override
            public void onSuccess(String message) {
                // The catch covers only parsing and the post call. The runnable runs later,
                // outside this try, so it checks for a missing score itself.
                try {
                    AuthorizeGetUserValnodexInfoOutputData infoBean = new Gson().fromJson(JsonParserUtil.getDataElement(message), AuthorizeGetUserValnodexInfoOutputData.class);
                    final AuthorizeGetUserValnodexInfoOutputData infoOutputData = infoBean;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The score is shown as it arrives, with no PriceUtil formatting,
                            // unlike the balance screens. A reply without a score leaves the text.
                            if(infoOutputData != null && infoOutputData.getScore() != null) {
                                textView.setText("" + infoOutputData.getScore().getScoreValue());
                            }
                        }
                    });
                }catch(Exception e){

                }
            }

            @Override
            public void onError(String message) {

            }
        });

    }
}
