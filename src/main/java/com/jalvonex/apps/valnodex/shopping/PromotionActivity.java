/*
 * Screen for choosing gift or redemption items for the shopping cart, hosting PromotionFragment in
 * contentFrame. Both start methods launch it for a result from a Fragment, putting the item list
 * under "promotion" and a mode under "falg": "1" for gifts, "2" for redemption. onCreate uses the
 * mode only to pick the toolbar title; the whole Intent goes to PromotionService, which becomes
 * the fragment's listener. The menu's complete item forwards to that listener's onClickComplete
 * with this activity.
 */
package com.jalvonex.apps.valnodex.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.shopping.data.PromotionService;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarChangeListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGiftListElementO;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.jalvonex.apps.valnodex.utils.view.ToolBarLayout;

import java.io.Serializable;
import java.util.List;

public class PromotionActivity extends MyBaseActivity {
    private PromotionFragment promotionFragment;
    /**
     * Used only to recognise the complete item in onOptionsItemSelected.
     */
    private final int COMPLETE_MENU_ID =1;

    //    promotion 的flag
    public static void startResultGift(Fragment activity, int requestCode, List<ShoppingGoodsShoppingCarGiftListElementO> listElementOList) {
        Intent intent = new Intent();
        intent.setClass(activity.getActivity(), PromotionActivity.class);
        intent.putExtra("falg", "1");
        // The list is cast to Serializable for putExtra, so the caller must pass a serializable
        // implementation such as ArrayList or the cast throws.
        intent.putExtra("promotion", (Serializable) listElementOList);
        activity.startActivityForResult(intent, requestCode);
    }

    //    redeemption 的flag
    public static void startResultChange(Fragment activity, int requestCode, List<ShoppingGoodsShoppingCarChangeListElementO> listElementOList) {
        Intent intent = new Intent();
        intent.setClass(activity.getActivity(), PromotionActivity.class);
        intent.putExtra("falg", "2");
        intent.putExtra("promotion", (Serializable) listElementOList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        ToolBarLayout toolBarLayout = (ToolBarLayout) findViewById(R.id.mToolBarLayout);
        // Any other value, including a missing extra, gives the redemption title.
        if ("1".equals(getIntent().getStringExtra("falg"))){
//            促销
            toolBarLayout.setmDefaultCustomTitle(R.string.promotion_title);
        }else {
//            换购
            toolBarLayout.setmDefaultCustomTitle(R.string.redemption_title);
        }

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // created and added only on first creation; the restored one gets its listener again.
        promotionFragment = (PromotionFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (promotionFragment == null) {
            promotionFragment = PromotionFragment.newIntance(getIntent());
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), promotionFragment, R.id.contentFrame);
        } else {
            promotionFragment.setControlListener(new PromotionService(getIntent(), promotionFragment));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Added with order 1 and always shown as a toolbar action.
        menu.add(Menu.NONE, COMPLETE_MENU_ID, 1, R.string.menu_title_save_select).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);
        switch (item.getItemId()){
            case COMPLETE_MENU_ID:
                // The listener is set by newIntance on first creation, or in onCreate for a
                // restored fragment, so it is in place before the menu can be used.
                promotionFragment.getControlListener().onClickComplete(this);
                break;
        }
        // Returns true for every item, so the selection counts as handled whatever the base class
        // returned.
        return true;
    }


}
