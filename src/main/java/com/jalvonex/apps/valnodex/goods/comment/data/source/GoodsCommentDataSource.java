/*
 * Defines a paged, asynchronous fetch of goods items for a flag. Each request ends in one of two
 * callbacks: a list of models, or an error message string.
 */
package com.jalvonex.apps.valnodex.goods.comment.data.source;

import com.jalvonex.apps.valnodex.goods.comment.data.GoodsCommentModel;

import java.util.List;

public interface GoodsCommentDataSource {

    interface LoadGoodsCommentCallback{

        /**
         * 评价商品列表加载完毕
         * @param collectModels 商品列表
         */
        void onLoadGoodsCommentList(List<GoodsCommentModel> collectModels);

        /**
         * 评价商品数据无法加载时
         * @param errorMsg 错误信息
         */
        void onDataNotAvailable(String errorMsg);

    }

    /**
     * Results come back only through the callback, not as a return value.
     */
    void getGoodsCommentList(int pageNo, int pageSize, String flag, LoadGoodsCommentCallback callback);
}
