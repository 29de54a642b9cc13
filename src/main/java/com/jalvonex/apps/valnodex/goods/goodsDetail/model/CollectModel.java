/*
 * Immutable favourite state for the goods detail page: whether the item is collected, plus the
 * click handler for the collect control, both fixed at construction.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.model;

import android.view.View;

/**
 * 商品详情页 收藏实体
 *
 */
public class CollectModel {
    //是否收藏
    private final boolean isCollect;
    //收藏的点击事件
    private final View.OnClickListener collecClick;

    public CollectModel(boolean isCollect, View.OnClickListener collecClick) {
        this.isCollect = isCollect;
        this.collecClick = collecClick;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public View.OnClickListener getCollecClick() {
        return collecClick;
    }
}
