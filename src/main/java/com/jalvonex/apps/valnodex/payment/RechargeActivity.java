/*
 * Hosts one of two recharge fragments, chosen by the type extra that the static starters write.
 * That extra holds the text of a string resource, and onCreate compares it against the same
 * resources to pick the gift-card or balance fragment. Any other value leaves the content frame
 * empty and the title unset. A user not yet logged in is sent to login for a result while the
 * screen still builds, and onActivityResult closes the screen when login is not confirmed.
 */
package com.jalvonex.apps.valnodex.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.jalvonex.apps.valnodex.utils.view.ToolBarLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 充值界面
 */
public class RechargeActivity extends MyBaseActivity {

    private ToolBarLayout toolBarLayout;
    private String typestr;

    private static final String AMOUNT = "amount";
    private static final String TYPE = "type";
    /**
     * onActivityResult treats this code as the login reply and judges every other code by its
     * result alone.
     */
    private final int LOGIN_REQUEST = 700;

    public static void startFromBalance(Activity acitivity, String moneyStr) {
        Intent intent = new Intent();
        intent.setClass(acitivity, RechargeActivity.class);
        intent.putExtra(AMOUNT, moneyStr);
        intent.putExtra(TYPE, acitivity.getResources().getString(R.string.account_amount));
        acitivity.startActivity(intent);
    }

    public static void startResultFromBalance(Activity acitivity, int requestCode, String moneyStr) {
        Intent intent = new Intent();
        intent.setClass(acitivity, RechargeActivity.class);
        intent.putExtra(AMOUNT, moneyStr);
        intent.putExtra(TYPE, acitivity.getResources().getString(R.string.account_amount));
        acitivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Puts the same extras as the three-argument overload; mType is not written to the Intent.
     */
    public static void startResultFromBalance(Activity acitivity, int requestCode, String moneyStr, String mType) {
        Intent intent = new Intent();
        intent.setClass(acitivity, RechargeActivity.class);
        intent.putExtra(AMOUNT, moneyStr);
        intent.putExtra(TYPE,acitivity.getResources().getString(R.string.account_amount));
        acitivity.startActivityForResult(intent, requestCode);
    }

    /**
     * No amount extra is set and mType is not written; only the gift-card type goes into the
     * Intent.
     */
    public static void startResultFromGiftCard(Activity acitivity, int requestCode, String mType) {
        Intent intent = new Intent();
        intent.setClass(acitivity, RechargeActivity.class);
        intent.putExtra(TYPE, acitivity.getResources().getString(R.string.gift_card));
        acitivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharg);
        // The login screen is launched but onCreate carries on, so the fragment below is still
        // added behind it.
        if (!SessionManager.isAuth()) {
            LoginActivity.startResultLogin(RechargeActivity.this, LOGIN_REQUEST);
        }
        typestr = getIntent().getStringExtra(TYPE);

        toolBarLayout = (ToolBarLayout) findViewById(R.id.mToolBarLayout);
        RechargeFragment rechargeFragment;
        GiftCardRechargeFragment giftCardRechargeFragment;
        if (getResources().getString(R.string.gift_card).equals(typestr)) {
            toolBarLayout.setmDefaultCustomTitle(R.string.gift_card_recharge_title);
            // findFragmentById returns the fragment restored after recreation, so a new one is
            // added only on first creation.
            giftCardRechargeFragment = (GiftCardRechargeFragment)
                    getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            if (giftCardRechargeFragment == null) {
                giftCardRechargeFragment = GiftCardRechargeFragment.newInstance();
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), giftCardRechargeFragment,
                        R.id.contentFrame);
            }
        } else if (getResources().getString(R.string.account_amount).equals(typestr)) {
            toolBarLayout.setmDefaultCustomTitle(R.string.account_amount_recharge_title);
            rechargeFragment = (RechargeFragment)
                    getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            if (rechargeFragment == null) {
                // The amount extra is read only here; startResultFromGiftCard never sets it, and
                // RechargeFragment.newInstance turns a null into "".
                String amount = getIntent().getStringExtra(AMOUNT);
                rechargeFragment = RechargeFragment.newInstance(amount);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                        rechargeFragment, R.id.contentFrame);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name joins the type text with the recharge suffix; a null type becomes "null"
        // through string concatenation.
        MobclickAgent.onPageStart(typestr + "充值");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(typestr + "充值");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOGIN_REQUEST){
            // Any login result other than RESULT_OK, including cancel, closes the recharge screen.
            if (resultCode != RESULT_OK){
                finish();
            }
        }else {
            // For any other request, RESULT_OK is passed back to this screen's caller and the
            // screen closes; other results leave it open.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
