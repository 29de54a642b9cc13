/*
 * Pairs two action flags, buy-again and pay, with the click listener for each, all fixed at
 * construction.
 */
package com.jalvonex.apps.valnodex.order.orderdetail.model;

import android.view.View;

public class HandlerModel {
    private final boolean isCanBuyAgain;
    private final boolean isNeedPay;

    private final View.OnClickListener buyAgainOnClick; //再次购买onClick事件
    private final View.OnClickListener needPayOnClick; //付款onclick事件

    /**
     * Flags and listeners are independent arguments; nothing checks that a listener is present
     * when its flag is true or absent when it is false, so callers keep that pairing.
     */
    public HandlerModel(boolean isCanBuyAgain, boolean isNeedPay, View.OnClickListener buyAgainOnClick, View.OnClickListener needPayOnClick) {
        this.isCanBuyAgain = isCanBuyAgain;
        this.isNeedPay = isNeedPay;
        this.buyAgainOnClick = buyAgainOnClick;
        this.needPayOnClick = needPayOnClick;
    }

    public boolean isCanBuyAgain() {
        return isCanBuyAgain;
    }

    public boolean isNeedPay() {
        return isNeedPay;
    }

    public View.OnClickListener getBuyAgainOnClick() {
        return buyAgainOnClick;
    }

    public View.OnClickListener getNeedPayOnClick() {
        return needPayOnClick;
    }
}
