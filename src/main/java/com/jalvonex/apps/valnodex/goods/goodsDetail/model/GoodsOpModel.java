/*
 * Mutable state for the goods detail operation bar. Only isCanShopping is fixed at construction.
 * The add, reduce and add-to-cart handlers, the current quantity and the message start as null or
 * 0 and are filled in later through setters, so readers must tolerate null until those setters
 * have run.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.model;

import android.view.View;

/**
 * 商品详情页 商品操作栏
 *
 */
public class GoodsOpModel {
    //是否可操作
    private final boolean isCanShopping;
    //加的点击事件
    private View.OnClickListener addOnClick;
    //减的点击事件
    private View.OnClickListener reduceOnClick;
    //加入购物车点击事件
    private View.OnClickListener addShoppingOnClick;
    //当前数量
    private int current;
    //提示信息
    private String msg;

    public GoodsOpModel(boolean isCanShopping) {
        this.isCanShopping = isCanShopping;
    }

    public View.OnClickListener getAddOnClick() {
        return addOnClick;
    }

    public void setAddOnClick(View.OnClickListener addOnClick) {
        this.addOnClick = addOnClick;
    }

    public View.OnClickListener getReduceOnClick() {
        return reduceOnClick;
    }

    public void setReduceOnClick(View.OnClickListener reduceOnClick) {
        this.reduceOnClick = reduceOnClick;
    }

    public View.OnClickListener getAddShoppingOnClick() {
        return addShoppingOnClick;
    }

    public void setAddShoppingOnClick(View.OnClickListener addShoppingOnClick) {
        this.addShoppingOnClick = addShoppingOnClick;
    }

    public int getCurrent() {
        return current;
    }

    /**
     * No bounds are applied to current here; any minimum or maximum must be kept by the caller.
     */
    public void setCurrent(int current) {
        this.current = current;
    }

    public boolean isCanShopping() {
        return isCanShopping;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
