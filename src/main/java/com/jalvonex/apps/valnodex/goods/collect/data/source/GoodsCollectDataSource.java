/*
 * Declares the asynchronous favourites operations: paging the list, removing one item, adding one
 * item and checking whether one item is favourited. Each operation reports back through its own
 * callback interface. The cancel and add callbacks have a separate noLogin path besides success
 * and failure. The list and check callbacks only tell a result apart from a failure.
 */
package com.jalvonex.apps.valnodex.goods.collect.data.source;

import com.jalvonex.apps.valnodex.goods.collect.data.GoodsCollectModel;

import java.util.List;

public interface GoodsCollectDataSource {

    void getGoodsCollectList(int pageNo, int pageSize, LoadGoodsCollectCallback callback);

    void cancelGoodsCollect(String goodsId, LoadCancelCollectCallback callback);

    void addCollectByDetail(String goodId, String goodTitle, String goodsPictureUrl, String favPrice, LoadCollectCallback loadCollect);

    void checkCollect(String goodsId, CheckCollectCallback callback);

    interface LoadGoodsCollectCallback {
        void onLoadGoodsCollectList(List<GoodsCollectModel> collectModels);

        void onDataNotAvailable(String errorMsg);
    }

    interface LoadCancelCollectCallback {
        void onCancelSuccess();

        void noLogin();

        void onDataNotAvailable(String errorMsg);
    }

    interface CheckCollectCallback {
        void onCollectLoaded(boolean isCollect);

        void onDataNotAvailable(String errorMsg);
    }

    interface LoadCollectCallback {
        void onCollectSuccess();

        void noLogin();

        void onDataNotAvailable(String errorMsg);
    }
}
