/*
 * Holds the delivery address text shown on the goods detail page and the click handler attached to
 * it; both are fixed at construction and only read back through getters.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.model;

import android.view.View;

/**
 * 商品详情页 配送地址实体
 *
 */
public class AddressModel {
    //默认地址
    private final String currentAddress;
    //点击事件
    private final View.OnClickListener onClickAddress;

    public AddressModel(String currentAddress, View.OnClickListener onClickAddress) {
        this.currentAddress = currentAddress;
        this.onClickAddress = onClickAddress;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public View.OnClickListener getOnClickAddress() {
        return onClickAddress;
    }
}
