/*
 * Wraps another GoodsCommentDataSource and adds checks around it. Bad arguments are rejected
 * before the wrapped source is called. A null result list is turned into an error, so callers of
 * onLoadGoodsCommentList always get a non-null list. Error messages from the wrapped source are
 * forwarded unchanged.
 */
package com.jalvonex.apps.valnodex.goods.comment.data.source;

import android.text.TextUtils;

import com.jalvonex.apps.valnodex.goods.comment.data.GoodsCommentModel;

import java.util.List;

public class GoodsCommentRepository implements GoodsCommentDataSource{

    private GoodsCommentDataSource dataSource;

    private GoodsCommentRepository(GoodsCommentDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static GoodsCommentRepository newIntance(GoodsCommentDataSource dataSource){
        return new GoodsCommentRepository(dataSource);
    }

    @Override
    public void getGoodsCommentList(int pageNo, int pageSize, String flag,final LoadGoodsCommentCallback callback) {
        // A zero pageSize, or a null or empty flag, fails at once without calling the wrapped
        // source. Negative sizes still pass.
        if(pageSize == 0 || TextUtils.isEmpty(flag)){
            callback.onDataNotAvailable("参数异常");
            return;
        }
        dataSource.getGoodsCommentList(pageNo, pageSize, flag,new LoadGoodsCommentCallback() {
            @Override
            public void onLoadGoodsCommentList(List<GoodsCommentModel> collectModels) {
                // An empty list still counts as success here; only null is converted into an
                // error.
                if(collectModels == null){
                    callback.onDataNotAvailable("数据异常");
                    return;
                }
                callback.onLoadGoodsCommentList(collectModels);
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                callback.onDataNotAvailable(errorMsg);
            }
        });
    }
}
