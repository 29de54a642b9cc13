/*
 * Loads collected goods page by page from the data source, pushes each result to the view, and
 * removes a goods on request. pageNum holds the page last asked for: it moves up before each
 * load-more and back down when that page fails or is empty. startNum marks the first page, so only
 * its results drive the progress bar and the error view.
 */
package com.jalvonex.apps.valnodex.goods.collect;

import com.jalvonex.apps.valnodex.goods.collect.data.GoodsCollectModel;
import com.jalvonex.apps.valnodex.goods.collect.data.source.GoodsCollectDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏Presenter
 */
public class GoodsCollectPresenter implements GoodsCollectContract.Presenter {

    private GoodsCollectDataSource dataSource;
    private GoodsCollectContract.View mGoodsCollectView;
    private Integer pageNum = 1;
    private Integer pageSize = 10;
    /**
     * Set to the starting page in the constructor; comparing pageNum with it tells a first load
     * from a load-more.
     */
    private Integer startNum = 1;

    public GoodsCollectPresenter(GoodsCollectDataSource dataSource,
                                 GoodsCollectContract.View collectView,
                                 Integer pageNum,
                                 Integer pageSize){
        this.dataSource = dataSource;
        this.mGoodsCollectView = collectView;
        // Attaches itself to the view here, so the view can call start once its list exists.
        this.mGoodsCollectView.setPresenter(this);
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.startNum = pageNum;
    }

    @Override
    public void cancelCollect(final String goodsId) {
        // Only success reaches the view; a missing login or a failure leaves the list unchanged
        // with no message.
        dataSource.cancelGoodsCollect(goodsId, new GoodsCollectDataSource.LoadCancelCollectCallback() {
            @Override
            public void onCancelSuccess() {
                if(mGoodsCollectView.isActive()){
                    mGoodsCollectView.refreshDelCollect(goodsId);
                }
            }

            @Override
            public void noLogin() {

            }

            @Override
            public void onDataNotAvailable(String errorMsg) {

            }
        });
    }

    @Override
    public void loadNext() {
            // Advances before the request; a failed or empty page brings it back, so page 1 moving
            // to 2 returns to 1.
            pageNum ++;
            loading();
    }


    @Override
    public void start() {
        mGoodsCollectView.showProgress();
        loading();
    }

    private void loading(){

        dataSource.getGoodsCollectList(pageNum, pageSize, new GoodsCollectDataSource.LoadGoodsCollectCallback() {
            @Override
            public void onLoadGoodsCollectList(List<GoodsCollectModel> collectModels) {
                if(mGoodsCollectView.isActive()) {
                    if(pageNum.equals(startNum)){
                        mGoodsCollectView.hideProgress();
                    }

                    if(collectModels==null){
                        onDataNotAvailable("数据异常");
                        return;
                    }

                    if (collectModels.size() == 0) {
                        if (!pageNum.equals(startNum)) {
                            mGoodsCollectView.lastLoad();
                        }
                        // An empty page goes through the failure path: on the first page it shows
                        // the error view, and on a later page lastLoad stops paging and pageNum is
                        // rolled back.
                        onDataNotAvailable("数据为空");
                    } else {
                        mGoodsCollectView.showListView();
                        // 刷新界面
                        mGoodsCollectView.refreshAdd(collectModels);
                        // A short page means no more data: with a page size of 10, a page of 7
                        // items ends paging.
                        if (collectModels.size() < pageSize) {
                            mGoodsCollectView.lastLoad();
                        }
                    }
                }
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                if (mGoodsCollectView.isActive() && startNum == pageNum) {
                    mGoodsCollectView.hideProgress();
                    // 显示异常
                    mGoodsCollectView.showErrorMsg(errorMsg);
                }
                if (!pageNum.equals(startNum)) {
                    pageNum--;
                    // Ends the load-more state, so the next load-more asks for this page again.
                    if (mGoodsCollectView.isActive()) {
                        mGoodsCollectView.refreshAdd(new ArrayList<GoodsCollectModel>());
                    }
                }
            }
        });
    }

}
