/*
 * Keeps goods descriptions and properties in memory for the repository. Descriptions sit in a map
 * keyed by goods ID, and properties in one list that each save replaces. Reads answer
 * synchronously through the callback, and an empty goods ID yields an empty description, or a
 * failure for properties.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data.source;

import android.text.TextUtils;

import com.jalvonex.apps.valnodex.goods.goodsDetail.model.PropertieModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *缓存功能
 */
public class GoodsDetailLocalDataSource implements GoodsDetailDataSource {

    /**
     * Description per goods ID, held only for the life of this instance; saving the same ID again
     * overwrites the earlier text.
     */
    private HashMap<String,String> goodsDec= new HashMap<>();

    /**
     * Each save replaces the contents of this list with the properties of the latest load.
     */
    private List<PropertieModel> mPropertieModels = new ArrayList<>();


    private GoodsDetailLocalDataSource() {}

    public static GoodsDetailLocalDataSource newIntance(){
        return new GoodsDetailLocalDataSource();
    }



    @Override
    public void getGoodDetailInfo(String goodsId, String shippingAddress, LoadGoodsDetailInfoCallback callback) {

    }

    @Override
    public void getGoodsDec(String goodsId, int reType, LoadGoodsDecCallback2 callback2) {
        if(TextUtils.isEmpty(goodsId)){
            callback2.onGoodsDecLoaded("");
            return;
        }
        // An ID that was never saved yields null, which the repository treats as a miss before it
        // asks the remote source.
        String dec = goodsDec.get(goodsId);
        callback2.onGoodsDecLoaded(dec);
    }

    @Override
    public void saveGoodsdec(String goodsId, String dec) {
        goodsDec.put(goodsId,dec);
    }

    @Override
    public void saveGoodsPropertie(List<PropertieModel> propertieModels) {
        if(propertieModels != null) {
            // The cache holds its own list, so adding to or removing from the caller's list later
            // does not change what is cached; a null argument keeps the previous properties.
            mPropertieModels = new ArrayList<>(propertieModels);
        }
    }

    @Override
    public void getGoodsPropertie(String goodsId, LoacGoodsPropertieCallback callback) {
        if(TextUtils.isEmpty(goodsId)){
            callback.onDataNotAvailable("");
            return;
        }
        // Returns the last saved list whatever the ID is, because properties are not stored per
        // goods.
        callback.onLoadPropertie(mPropertieModels);
    }
}
