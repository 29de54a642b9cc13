/*
 * Loads a product's properties and description from the data source and forwards them to the view.
 * getGoodsDecInfo issues the two requests one after the other with the same goods id, and the
 * description request also passes reType. Neither callback waits on the other. Each result reaches
 * the view only if isActive is true at callback time. An empty description is reported as an error
 * instead of being shown.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.dec;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jalvonex.apps.valnodex.goods.goodsDetail.data.source.GoodsDetailDataSource;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.PropertieModel;
import com.jalvonex.apps.valnodex.utils.Log;

import java.util.List;

public class GoodsDecPresenter implements GoodsDecContract.Presenter {

    @NonNull
    private final GoodsDetailDataSource mGoodsDetailRepository;

    @NonNull
    private final GoodsDecContract.View mGoodsDetailView;

    @Nullable
    private String goodsId;

    private final int reType;

    public GoodsDecPresenter(@NonNull GoodsDetailDataSource mGoodsDetailRepository,
                             @Nullable String goodsId, @NonNull GoodsDecContract.View mGoodsDetailView,
                             int reType) {
        this.mGoodsDetailRepository = mGoodsDetailRepository;
        this.mGoodsDetailView = mGoodsDetailView;
        this.goodsId = goodsId;
        this.reType = reType;
        // Registers itself with the view here, which is what lets the fragment call start from
        // onCreateView.
        this.mGoodsDetailView.setPresenter(this);
    }

    @Override
    public void getGoodsDecInfo() {
        mGoodsDetailRepository.getGoodsPropertie(goodsId, new GoodsDetailDataSource.LoacGoodsPropertieCallback() {
            @Override
            public void onLoadPropertie(List<PropertieModel> propertieModels) {
                // Like the description path, this goes to the view only while it is active.
                if (mGoodsDetailView.isActive())
                    mGoodsDetailView.showGoodsProperties(propertieModels);
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {

            }
        });
        mGoodsDetailRepository.getGoodsDec(goodsId, reType, new GoodsDetailDataSource.LoadGoodsDecCallback2() {
            @Override
            public void onGoodsDecLoaded(String dec) {
                // Null and empty text both count as missing. Both go down the same error path as a
                // failed load, with a fixed message.
                if ( TextUtils.isEmpty(dec)) {
                    onDataNotAvailable("数据异常");
                } else {
                    if (mGoodsDetailView.isActive())
                        mGoodsDetailView.showGoodDec(dec);
                }
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                // Errors are logged and shown only while the view is attached.
                if (mGoodsDetailView.isActive()) {
                    Log.i("GoodsDetailFragment", errorMsg + " getGoodsDecInfo");
                    mGoodsDetailView.showErrorMsg(errorMsg);
                }
            }
        });
    }

    @Override
    public void start() {
        // Each start repeats both requests. The fragment calls start from onCreateView, so a
        // recreated view reloads its data.
        getGoodsDecInfo();
    }
}
