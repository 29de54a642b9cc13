/*
 * Groups the review section of the goods detail page: a review count, a list of CommentItemModel
 * entries and one click handler, all fixed in the constructor.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.model;

import android.view.View;

import com.jalvonex.apps.valnodex.comment.data.CommentItemModel;

import java.util.List;

/**
 * 商品详情页 评论实体
 *
 */
public class CommentModel {
    //评价数量
    private final int num;
    //评价数据
    private final List<CommentItemModel> commentModels;
    //点击事件
    private final View.OnClickListener onClickListener;

    /**
     * num is stored apart from the list, so it can count more reviews than commentModels holds;
     * the list reference is kept as passed.
     */
    public CommentModel(int num, List<CommentItemModel> commentModels, View.OnClickListener onClickListener) {
        this.num = num;
        this.commentModels = commentModels;
        this.onClickListener = onClickListener;
    }

    public int getNum() {
        return num;
    }

    public List<CommentItemModel> getCommentModels() {
        return commentModels;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
