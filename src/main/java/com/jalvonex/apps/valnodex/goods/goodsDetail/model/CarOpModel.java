/*
 * Immutable bundle for the goods detail operation bar: a flag for whether buying is allowed, the
 * lower and upper purchase quantity, and the add click handler, all set once in the constructor.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.model;

import android.view.View;

/**
 * 商品详情页 商品操作栏
 *
 */
public class CarOpModel {
    //是否可操作
    private final boolean isCanShopping;
    //最小购买商品数
    private final int minNum;
    //最大购买商品数
    private final int maxNum;
    //添加的点击事件
    private final View.OnClickListener addCarClick;

    /**
     * No check is made that minNum is at most maxNum, so callers must pass a consistent range.
     */
    public CarOpModel(boolean isCanShopping, int minNum, int maxNum, View.OnClickListener addCarClick) {
        this.isCanShopping = isCanShopping;
        this.minNum = minNum;
        this.maxNum = maxNum;
        this.addCarClick = addCarClick;
    }

    public boolean isCanShopping() {
        return isCanShopping;
    }

    public int getMinNum() {
        return minNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public View.OnClickListener getAddCarClick() {
        return addCarClick;
    }
}
