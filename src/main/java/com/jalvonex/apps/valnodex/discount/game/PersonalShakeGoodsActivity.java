/*
 * Hosts the shake screen and keeps it behind sign-in: on a resume with a live session the content
 * fragment is added, or an existing one has its shake listeners set again. Without a session,
 * resume opens the login screen for a result, and any result other than RESULT_OK closes this
 * screen.
 */
package com.jalvonex.apps.valnodex.discount.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 摇一摇页面
 */
public class PersonalShakeGoodsActivity extends MyBaseActivity {
    private final static int LOGIN_REQUESTCODE=100;
    public static void startShake(Context context){
        Intent intent= new Intent();
        intent.setClass(context,PersonalShakeGoodsActivity.class);
        context.startActivity(intent);
    }
    public static void startResultShake(Activity context, int reuqestCode){
        Intent intent= new Intent();
        intent.setClass(context,PersonalShakeGoodsActivity.class);
        context.startActivityForResult(intent,reuqestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; the fragment is added in onResume, so it is created only
        // after the session check passes.
        setContentView(R.layout.activity_personal_shake_goods);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==LOGIN_REQUESTCODE){
            if(resultCode!= Activity.RESULT_OK){
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("摇一摇");
        MobclickAgent.onResume(this);
        if(SessionManager.isAuth()){
            PersonalShakeGoodsFragment contentFragment= (PersonalShakeGoodsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            if(null==contentFragment){
                contentFragment=PersonalShakeGoodsFragment.newIntance();
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),contentFragment,R.id.contentFrame);
            }else {
                // A fragment that already exists, for example when coming back from another
                // screen, gets its shake listeners set again on every resume.
                contentFragment.setShakeListeners();
            }
        }else if(!isFinishing()){
            LoginActivity.startResultLogin(this,LOGIN_REQUESTCODE);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("摇一摇");
        MobclickAgent.onPause(this);
    }
}
