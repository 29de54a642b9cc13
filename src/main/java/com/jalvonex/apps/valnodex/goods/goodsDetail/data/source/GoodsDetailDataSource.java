/*
 * Declares the goods detail operations shared by the remote, local and repository sources. These
 * cover loading full detail info, loading and saving a description per goods ID, and saving and
 * loading a property list. Each result comes back through a callback with a success method and an
 * onDataNotAvailable method that carries an error message. An implementation can answer
 * synchronously or after a network response.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data.source;

import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoOutputData;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.PropertieModel;

import java.util.List;

/**
 * Main entry point for accessing goods detail data.
 */
public interface GoodsDetailDataSource {

    interface LoadGoodsDetailInfoCallback {
        // 获取成功
        void onGoodsDecLoaded(GoodsServiceApisGoodsDetailInfoOutputData outputData);

        // 获取失败
        void onDataNotAvailable(String errorMsg);
    }

    void getGoodDetailInfo(String goodsId, String shippingAddress, LoadGoodsDetailInfoCallback callback);

    interface LoadGoodsDecCallback2 {
        // 获取成功
        void onGoodsDecLoaded(String dec);

        // 获取失败
        void onDataNotAvailable(String errorMsg);
    }

    void getGoodsDec(String goodsId,int reType,LoadGoodsDecCallback2 callback2);

    void saveGoodsdec(String goodsId,String dec);

    void saveGoodsPropertie(List<PropertieModel> propertieModels);

    interface LoacGoodsPropertieCallback{
        void onLoadPropertie(List<PropertieModel> propertieModels);

        void onDataNotAvailable(String errorMsg);
    }

    void getGoodsPropertie(String goodsId,LoacGoodsPropertieCallback callback);

}
