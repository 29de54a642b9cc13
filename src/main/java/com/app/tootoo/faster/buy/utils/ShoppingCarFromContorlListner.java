/*
 * Declares what a shopping-cart controller offers to its views: counts and lookups for goods and
 * their gift-box entries, one click handler per cart action, promotion and cart-state checks, cart
 * setup, and sub-station selection. Callers use only this contract, so implementations can be
 * swapped without touching the views.
 */
package com.app.tootoo.faster.buy.utils;

import android.content.Intent;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.order.common.PostionFixListener;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarGoods;
import com.app.tootoo.faster.buy.fragment.shoppingcar.BuyCarFragmentlNew;
import com.valnodex.app.core.frame.MyActivity;

import java.util.List;

public interface ShoppingCarFromContorlListner {
    int getGoodsNum();

    Object getGoods(int position);

    /**
     * Both parameters are ints, so callers must pass them in declared order; swapping them
     * compiles without error.
     */
    Object getGoodsGiftBox(int postion, int position);

    void setPromotionToInput(Intent data);


    void onClickGiftItem(MyActivity myActivity);

    void onClickChangeItem(MyActivity myActivity);

    void onClickChangeOrGiftItem(MyActivity myActivity, ShoppingCarGoods goods);

    void onClickGoods(ShoppingCarGoods goods, BuyCarFragmentlNew tjFragmentNew);

    void onClickPromotion();

    /**
     * The PostionFixListener goes with the position so the caller's list item can be told about
     * the delete.
     */
    void onClickDelete(int position, ShoppingCarGoods goods, PostionFixListener itemListenner);

    void onClickNum(ShoppingCarGoods goods);

    void onClickBuy(BuyCarFragmentlNew tjFragmentNew);

    void onClickCheck(boolean isChecked, ShoppingCarGoods goods);

    void onClickAddress(TextView chooseAddress);

    void onClickAbout(String type);

    /**
     * 是否显示促销
     */
    boolean isShowPromotionHead();

    /**
     * 是否是已结算
     */
    boolean isShoppingCar();

    void initShoppingCar();

    int getGoodsGiftBoxNum(int state, String skuId);

    void onClickSubStatinon(int position);

    /**
     * Registers the listener through which the controller updates the fragment; register it before
     * the calls that need it.
     */
    void initControlToUpdataFragmentListener(ControlToUpdataFragmentListener fragmentlistener);
    List<String> getSubStationList();


}
