/*
 * Immutable service-selection row for the goods detail page: whether the row is shown, its content
 * text and its click handler, all set once in the constructor and read through getters.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.model;

import android.view.View;

/**
 * 商品详情页 服务实体
 *
 */
public class SavInfoModel {
    //是否可显示选择服务
    private final boolean isShowSav;
    //服务内容
    private final String content;
    //服务点击事件
    private final View.OnClickListener onClickSav;



    public SavInfoModel(boolean isShowSav, String content, View.OnClickListener onClickSav) {
        this.isShowSav = isShowSav;
        this.content = content;
        this.onClickSav = onClickSav;
    }

    public boolean isShowSav() {
        return isShowSav;
    }

    public String getContent() {
        return content;
    }

    public View.OnClickListener getOnClickSav() {
        return onClickSav;
    }
}
