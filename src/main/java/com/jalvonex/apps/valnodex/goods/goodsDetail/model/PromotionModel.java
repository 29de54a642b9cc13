/*
 * Promotion row data for the goods detail page: a show flag, a tag, content text, a more-content
 * description and a has-more flag, all fixed at construction, plus a click handler that can be set
 * afterwards.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.model;

import android.view.View;

/**
 * 商品详情页 促销实体
 *
 */
public class PromotionModel {
    //是否显示促销
    private final boolean isShowPromotion;
    //标签
    private final String showTag;
    //内容
    private final String showContent;
    //查看更多内容描述
    private final String showMoreContent;
    //是否有更多
    private final boolean isHasMore;
    //点击事件
    private  View.OnClickListener clickListener;

    /**
     * Parameter order differs from field order: the two booleans come first (show, then has-more),
     * followed by tag, content and more text.
     */
    public PromotionModel(boolean isShowPromotion, boolean isHasMore, String showTag, String showContent, String showMoreContent) {
        this.isShowPromotion = isShowPromotion;
        this.isHasMore = isHasMore;
        this.showTag = showTag;
        this.showContent = showContent;
        this.showMoreContent = showMoreContent;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * clickListener stays null until this is called.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean isShowPromotion() {
        return isShowPromotion;
    }

    public boolean isHasMore() {
        return isHasMore;
    }

    public String getShowContent() {
        return showContent;
    }

    public String getShowMoreContent() {
        return showMoreContent;
    }

    public String getShowTag() {
        return showTag;
    }
}
