/*
 * Immutable single review for the goods detail page: the reviewer nickname, the review time and
 * the review text, each stored exactly as passed.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.model;

/**
 * 商品详情页 评论实体
 *
 */
public class ItemCommentModel {
    //评论者的昵称
    private final String commentNickName;
    //评价时间
    private final String commentTime;
    //评价内容
    private final String commentContent;

    /**
     * The time is kept as a plain String, so any formatting has to happen before construction.
     */
    public ItemCommentModel(String commentNickName, String commentTime, String commentContent) {
        this.commentNickName = commentNickName;
        this.commentTime = commentTime;
        this.commentContent = commentContent;
    }

    public String getCommentNickName() {
        return commentNickName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getCommentContent() {
        return commentContent;
    }
}
