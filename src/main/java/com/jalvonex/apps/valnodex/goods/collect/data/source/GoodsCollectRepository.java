/*
 * Wraps another GoodsCollectDataSource, checks arguments before delegating and normalises what
 * comes back. Each method rejects bad input at once with onDataNotAvailable, without calling the
 * wrapped source. Otherwise it forwards the call with its own callback, which passes success and
 * noLogin straight through and swaps an empty or null error message for "数据异常". The list path also
 * turns a null list into a failure. getInstance builds a new wrapper on every call, so separate
 * calls never share one.
 */
package com.jalvonex.apps.valnodex.goods.collect.data.source;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvonex.apps.valnodex.goods.collect.data.GoodsCollectModel;

import java.util.List;

public class GoodsCollectRepository implements GoodsCollectDataSource {

    /**
     * The source that does the actual work; every accepted call is delegated to it.
     */
    private final GoodsCollectDataSource dataSource;

    private GoodsCollectRepository(@NonNull GoodsCollectDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static GoodsCollectRepository getInstance(GoodsCollectDataSource dataSource) {
        return new GoodsCollectRepository(dataSource);
    }

    @Override
    public void getGoodsCollectList(int pageNo, int pageSize, final LoadGoodsCollectCallback callback) {
        // Only a pageSize of exactly 0 is rejected; negative sizes and any pageNo are passed
        // through unchanged.
        if (pageSize == 0) {
            callback.onDataNotAvailable("参数异常");
        } else {
            dataSource.getGoodsCollectList(pageNo, pageSize, new LoadGoodsCollectCallback() {
                @Override
                public void onLoadGoodsCollectList(List<GoodsCollectModel> collectModels) {
                    // A null list counts as a failure, while an empty list is still delivered as a
                    // successful load.
                    if (collectModels == null) {
                        callback.onDataNotAvailable("数据异常");
                    } else {
                        callback.onLoadGoodsCollectList(collectModels);
                    }
                }

                @Override
                public void onDataNotAvailable(String errorMsg) {
                    // TextUtils.isEmpty is true for both null and "", so an error with no message,
                    // for example, reaches the caller as "数据异常".
                    if (TextUtils.isEmpty(errorMsg)) {
                        callback.onDataNotAvailable("数据异常");
                    } else {
                        callback.onDataNotAvailable(errorMsg);
                    }
                }
            });
        }

    }

    @Override
    public void cancelGoodsCollect(String goodsId, final LoadCancelCollectCallback callback) {
        // A null or empty id is rejected before any request is sent.
        if (TextUtils.isEmpty(goodsId)) {
            callback.onDataNotAvailable("参数异常");
        } else {
            dataSource.cancelGoodsCollect(goodsId, new LoadCancelCollectCallback() {
                @Override
                public void onCancelSuccess() {
                    callback.onCancelSuccess();
                }

                @Override
                public void noLogin() {
                    callback.noLogin();
                }

                @Override
                public void onDataNotAvailable(String errorMsg) {
                    if (TextUtils.isEmpty(errorMsg)) {
                        callback.onDataNotAvailable("数据异常");
                    } else {
                        callback.onDataNotAvailable(errorMsg);

                    }
                }
            });

        }
    }

    @Override
    public void addCollectByDetail(String goodId, String goodTitle, String goodsPictureUrl, String favPrice, final LoadCollectCallback loadCollect) {
        // All four values must be non-empty; if, for example, favPrice is "", the caller gets
        // "参数异常" and no request is made.
        if (!TextUtils.isEmpty(goodId) && !TextUtils.isEmpty(goodTitle) && !TextUtils.isEmpty(goodsPictureUrl) && !TextUtils.isEmpty(favPrice)) {
            dataSource.addCollectByDetail(goodId, goodTitle, goodsPictureUrl, favPrice, new LoadCollectCallback() {
                @Override
                public void onCollectSuccess() {
                    loadCollect.onCollectSuccess();
                }

                @Override
                public void noLogin() {
                    loadCollect.noLogin();
                }

                @Override
                public void onDataNotAvailable(String errorMsg) {
                    if (TextUtils.isEmpty(errorMsg)) {
                        loadCollect.onDataNotAvailable("数据异常");
                    } else {
                        loadCollect.onDataNotAvailable(errorMsg);
                    }
                }
            });
        } else {
            loadCollect.onDataNotAvailable("参数异常");
        }
    }

    @Override
    public void checkCollect(String goodsId, final CheckCollectCallback callback) {
        // This path uses its own more specific message, unlike the "参数异常" used by the other
        // methods.
        if (TextUtils.isEmpty(goodsId)) {
            callback.onDataNotAvailable("检查收藏接口参数异常");
        } else {
            dataSource.checkCollect(goodsId, new CheckCollectCallback() {
                @Override
                public void onCollectLoaded(boolean isCollect) {
                    // The favourited flag is forwarded as is, with no extra check.
                    callback.onCollectLoaded(isCollect);
                }

                @Override
                public void onDataNotAvailable(String errorMsg) {
                    if (TextUtils.isEmpty(errorMsg)) {
                        callback.onDataNotAvailable("数据异常");
                    } else {
                        callback.onDataNotAvailable(errorMsg);
                    }
                }
            });
        }
    }
}
