/*
 * Combines the remote and local sources behind the same interface. Detail info always comes from
 * the remote source. After a successful load, its extends info is turned into PropertieModel
 * entries and saved locally, and getGoodsPropertie then reads them back. Descriptions are read
 * from the local cache first; on a miss or failure they are fetched remotely, and a non-empty
 * result is cached before the caller hears it. Empty error messages from either source are
 * replaced with a fixed message, so callers always get text.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data.source;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoExtendsInfoElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoOutputData;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.PropertieModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete implementation to load goods detail from the data sources into a cache.
 */
public class GoodsDetailRepository implements GoodsDetailDataSource {

    /**
     * Remote source for network loads; the local source caches descriptions and properties between
     * calls.
     */
    private final GoodsDetailDataSource mGoodsdetailRemote;
    private final GoodsDetailDataSource mGoodsdetailLocal;


    private GoodsDetailRepository(@NonNull GoodsDetailDataSource mAddressRemoteDataSource
            , @NonNull GoodsDetailDataSource mGoodsdetailLocal) {
        mGoodsdetailRemote = mAddressRemoteDataSource;
        this.mGoodsdetailLocal = mGoodsdetailLocal;
    }

    /**
     * Builds a new repository on each call, so two calls do not share a cache unless they pass the
     * same local source.
     */
    public static GoodsDetailRepository getInstance(@NonNull GoodsDetailDataSource goodsLoadGoodInfoDataSource
            , @NonNull GoodsDetailDataSource mGoodsdetailLocal) {
        return new GoodsDetailRepository(goodsLoadGoodInfoDataSource, mGoodsdetailLocal);
    }


    @Override
    public void getGoodDetailInfo(final String goodsId, String shippingAddress, final LoadGoodsDetailInfoCallback callback) {
        // An empty ID fails at once with a parameter message, and no request is sent.
        if (TextUtils.isEmpty(goodsId)) {
            callback.onDataNotAvailable("参数异常");
            return;
        } else {
            mGoodsdetailRemote.getGoodDetailInfo(goodsId, shippingAddress, new LoadGoodsDetailInfoCallback() {
                @Override
                public void onGoodsDecLoaded(GoodsServiceApisGoodsDetailInfoOutputData outputData) {
                    if(outputData == null){
                        callback.onDataNotAvailable("数据异常");
                    }else {
                        List<PropertieModel> propertieModelList = new ArrayList<PropertieModel>();
                        // Each extends info element becomes one PropertieModel from its title and
                        // value. For example, two elements give a two-item list, and an empty list
                        // saves an empty property list.
                        List<GoodsServiceApisGoodsDetailInfoExtendsInfoElementO> list = outputData.getGoodsInfo().getExtendsInfo();
                        for(int i =0 ; i < list.size() ;i++){
                            PropertieModel propertieModel = new PropertieModel(list.get(i).getTitile(),list.get(i).getValue());
                            propertieModelList.add(propertieModel);
                        }
                        // Properties are stored before the caller is notified, so
                        // getGoodsPropertie can read them from the handler. Each load replaces
                        // the local list.
                        mGoodsdetailLocal.saveGoodsPropertie(propertieModelList);
                        callback.onGoodsDecLoaded(outputData);
                    }
                }

                @Override
                public void onDataNotAvailable(String errorMsg) {
                    // An empty error message from below is replaced, so the caller never receives
                    // an empty message.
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
    public void getGoodsDec(final String goodsId, final int reType, final LoadGoodsDecCallback2 callback2) {


        // An empty goodsId fails at once, before either source is asked.
        if (TextUtils.isEmpty(goodsId) || TextUtils.isEmpty(reType + "")) {
            callback2.onDataNotAvailable("参数异常");
            return;
        }
        mGoodsdetailLocal.getGoodsDec(goodsId, reType, new LoadGoodsDecCallback2() {
            @Override
            public void onGoodsDecLoaded(String dec) {
                // A null or empty cached description counts as a miss and goes to the remote
                // source.
                if (TextUtils.isEmpty(dec)) {
                    getGoodsDecFromRem2(goodsId, reType, callback2);
                } else {
                    callback2.onGoodsDecLoaded(dec);
                }
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                // A local failure also falls back to the remote source instead of being reported.
                getGoodsDecFromRem2(goodsId, reType, callback2);
            }
        });
    }

    @Override
    public void saveGoodsdec(String goodsId, String dec) {

    }

    @Override
    public void saveGoodsPropertie(List<PropertieModel> propertieModels) {

    }

    @Override
    public void getGoodsPropertie(final String goodsId, final LoacGoodsPropertieCallback callback) {
        // Properties exist only after a successful getGoodDetailInfo; before that, the local
        // source returns its initial empty list.
        mGoodsdetailLocal.getGoodsPropertie(goodsId, new LoacGoodsPropertieCallback() {
            @Override
            public void onLoadPropertie(List<PropertieModel> propertieModels) {
                callback.onLoadPropertie(propertieModels);
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                callback.onDataNotAvailable(errorMsg);
            }
        });
    }


    /**
     * Remote description fetch used after a cache miss; it gives the caller a single success or
     * failure.
     */
    private void getGoodsDecFromRem2(final String goodsId, int reType, final LoadGoodsDecCallback2 callback2) {
        mGoodsdetailRemote.getGoodsDec(goodsId, reType, new LoadGoodsDecCallback2() {
            @Override
            public void onGoodsDecLoaded(String dec) {
                // An empty remote description is reported as a failure and is not cached, so the
                // next call asks the remote source again.
                if (TextUtils.isEmpty(dec)) {
                    callback2.onDataNotAvailable("数据异常");
                } else {
                    // The description is cached before the caller is notified, so a repeat request
                    // for this ID is served locally.
                    mGoodsdetailLocal.saveGoodsdec(goodsId, dec);
                    callback2.onGoodsDecLoaded(dec);
                }
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                if (TextUtils.isEmpty(errorMsg)) {
                    callback2.onDataNotAvailable("数据异常");
                } else {
                    callback2.onDataNotAvailable(errorMsg);
                }
            }
        });
    }
}
