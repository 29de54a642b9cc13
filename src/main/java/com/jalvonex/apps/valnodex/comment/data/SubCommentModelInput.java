/*
 * Immutable set of values needed to post one review for an order item: the product, order and
 * order item ids, the review text, and a numeric rank that the remote source sends as user_rank.
 */
package com.jalvonex.apps.valnodex.comment.data;

public class SubCommentModelInput {
    private final String goodsId;
    private final String orderId;
    private final String orderItemId;
    private final String commentContent;
    /**
     * Kept as an int here; it becomes a string only when the post request is built.
     */
    private final int commentRank;


    public SubCommentModelInput(String goodsId, String orderId, String orderItemId, String commentContent,int commentRank) {
        this.goodsId = goodsId;
        this.orderId = orderId;
        this.orderItemId = orderItemId;
        this.commentContent = commentContent;
        this.commentRank = commentRank;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getCommentRank() {
        return commentRank;
    }
}
