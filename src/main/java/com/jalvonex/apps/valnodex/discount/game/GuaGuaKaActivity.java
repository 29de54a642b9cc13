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
 * 刮刮乐页面
 */
public class GuaGuaKaActivity extends MyBaseActivity {
    /**
     * Request code for the login screen opened from onResume; onActivityResult only acts on
     * results carrying this code.
     */
    private final static int LOING_REQUESTCODE=100;
    public static void startGuaGua(Context context){
        Intent intent= new Intent();
        intent.setClass(context,GuaGuaKaActivity.class);
        context.startActivity(intent);
    }
    public static void startResultGuaGua(Activity context, int reuqestCode){
        Intent intent= new Intent();
        intent.setClass(context,GuaGuaKaActivity.class);
        context.startActivityForResult(intent,reuqestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guaguaka);

        // After recreation the fragment manager brings back the existing fragment, so a new one is
        // added only when the frame is empty. This keeps two copies from stacking.
        GuaGuaLeFragment contentFragment= (GuaGuaLeFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if(null==contentFragment){
            contentFragment=GuaGuaLeFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),contentFragment,R.id.contentFrame);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==LOING_REQUESTCODE){
            // Leaving login without RESULT_OK closes this screen, so the game is never shown to a
            // user who is not signed in; a sign-in fetches the count that the fragment could not.
            if(resultCode!= Activity.RESULT_OK){
                finish();
            }else {
                ((GuaGuaLeFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame)).getChangeNum();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("刮刮乐");
        MobclickAgent.onResume(this);
        // Checked on every resume, so the login screen opens again whenever the session is gone,
        // unless the screen is closing (login was cancelled).
        if(!SessionManager.isAuth() && !isFinishing()){
            LoginActivity.startResultLogin(this,LOING_REQUESTCODE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("刮刮乐");
        MobclickAgent.onPause(this);
    }
}
