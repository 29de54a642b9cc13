/*
 * Screen that hosts the discount list. Its static starters open it either plainly or for a result
 * with the caller's request code. onCreate sets the layout and records a screen view. It then
 * reuses the fragment already in contentFrame or adds a new one, and connects a TTHPresenter with
 * a DiscountApi built on the activity's async HTTP pool. onResume and onPause report the page's
 * start and end to MobclickAgent.
 */
package com.jalvonex.apps.valnodex.discount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.remote.source.DiscountApi;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

public class ValnodexDiscountActivity extends MyBaseActivity {

    public static void startDiscount(Context context){
        Intent intent =new Intent();
        intent.setClass(context,ValnodexDiscountActivity.class);
        context.startActivity(intent);
    }

    public static void startResultDiscount(Activity context,int code){
        Intent intent =new Intent();
        intent.setClass(context,ValnodexDiscountActivity.class);
        context.startActivityForResult(intent,code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valnodex_discount);

        // Any tracker failure is swallowed, so screen tracking cannot stop the screen from
        // opening.
        try {
            AppContext.getInstance()
                    .getTracker()
                    .trackScreenView(getClass().getName(), "团购");
        } catch (Exception e) {

        }

        // After the activity is recreated, the fragment manager already holds the fragment, so
        // looking it up first avoids adding a second copy.
        ValnodexDiscountFragment valnodexDiscountFragment = (ValnodexDiscountFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (valnodexDiscountFragment==null){
            valnodexDiscountFragment=ValnodexDiscountFragment.newIntance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),valnodexDiscountFragment,R.id.contentFrame);
        }
        // The presenter is not kept here: its constructor calls setPresenter on the fragment,
        // which holds the reference. A new one is made on every onCreate, even when the fragment
        // was reused.
        new TTHPresenter(valnodexDiscountFragment,new DiscountApi(getHttpGroupaAsynPool()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause so the start and end
        // pair up.
        MobclickAgent.onPageStart("活动列表");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活动列表");
        MobclickAgent.onPause(this);
    }
}
