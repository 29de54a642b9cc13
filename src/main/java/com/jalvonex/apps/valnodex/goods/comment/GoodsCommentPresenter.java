/*
 * Pages a list of goods items from a GoodsCommentDataSource into the view for one flag value.
 * start, refresh and loadNext each set up the view and pageNum, then call loading, which requests
 * that page. When the response arrives, the callback treats it as the first page if pageNum equals
 * startNum, and as a later page otherwise. First pages control progress and the empty state, while
 * later pages are only appended. pageNum is shared state that the callbacks read, and a failed
 * later page also writes it.
 */
package com.jalvonex.apps.valnodex.goods.comment;

import com.jalvonex.apps.valnodex.goods.comment.data.GoodsCommentModel;
import com.jalvonex.apps.valnodex.goods.comment.data.source.GoodsCommentDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价界面的Presenter
 */

public class GoodsCommentPresenter implements GoodsCommentContract.Presenter{

    /**
     * The constructor registers this presenter on the view through setPresenter before any load
     * starts.
     */
    private GoodsCommentContract.View mGoodsCommentView;

    /**
     * Current page: loadNext raises it, refresh resets it to 1, and a failed later page lowers it
     * back.
     */
    private Integer pageNum = 1;

    private Integer pageSize = 10;

    /**
     * Passed unchanged to every data source request; hasComment is true only when it equals "1".
     */
    private String flag;

    private GoodsCommentDataSource dataSource;

    /**
     * The first page number, copied from the constructor's pageNum. A response is handled as the
     * first page only while pageNum still equals this value.
     */
    private Integer startNum = 1;

    public GoodsCommentPresenter(GoodsCommentDataSource dataSource,GoodsCommentContract.View mGoodsCollectView,Integer pageNum,Integer pageSize,String flag) {
        this.dataSource = dataSource;
        mGoodsCommentView = mGoodsCollectView;
        mGoodsCommentView.setPresenter(this);
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.flag = flag;
        this.startNum = pageNum;
    }


    @Override
    public void loadNext() {
        // The page is raised before the request, so from page 1 this asks for page 2.
        pageNum++;
        loading();
    }

    @Override
    public void refresh() {
        mGoodsCommentView.showProgress();
        mGoodsCommentView.hideListView();
        // Handing the view an empty list clears the old rows before page 1 is fetched again.
        mGoodsCommentView.refresh(new ArrayList<GoodsCommentModel>());
        // These reset to 1 and 10 whatever values the constructor received.
        pageNum = 1;
        pageSize = 10;
        loading();
    }

    @Override
    public boolean hasComment() {
        boolean has = false;
        // Comparing from the literal is null-safe, so a null flag gives false.
        if ("1".equals(flag))
            has = true;
        return has;
    }

    @Override
    public void toDetial(String goodsId) {
        mGoodsCommentView.startGoodsDetail(goodsId);
    }

    @Override
    public void start() {
        mGoodsCommentView.showProgress();
        loading();
    }

    /**
     * The callbacks read pageNum when they fire, not when the request was sent.
     */
    private void loading(){

        dataSource.getGoodsCommentList(pageNum, pageSize,flag, new GoodsCommentDataSource.LoadGoodsCommentCallback() {
            @Override
            public void onLoadGoodsCommentList(List<GoodsCommentModel> commentModels) {
                // A response that arrives after the view is no longer active is dropped without
                // touching the view.
                if(mGoodsCommentView.isActive()){
                    if (pageNum.equals(startNum)){
                        mGoodsCommentView.hideProgress();
                        // A null or empty first page shows the empty state instead of the list.
                        if(commentModels == null || commentModels.size() == 0){
                            mGoodsCommentView.showEmpty();
                            mGoodsCommentView.hideListView();
                        }else {
                            mGoodsCommentView.hideEmpty();
                            mGoodsCommentView.showListView();
                            mGoodsCommentView.refreshAdd(commentModels);
                            // A short page marks the end of the list: with pageSize 10, seven
                            // items call lastLoad, but ten do not.
                            if(commentModels.size()<pageSize){
                                mGoodsCommentView.lastLoad();
                            }

                        }
                    }else if(commentModels != null && commentModels.size() != 0){
                        // Only non-empty later pages reach this. An empty or null later page
                        // changes nothing on the view and does not call lastLoad.
                        mGoodsCommentView.refreshAdd(commentModels);
                        if(commentModels.size()<pageSize){
                            mGoodsCommentView.lastLoad();
                        }
                    }
                }
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                if (!mGoodsCommentView.isActive())
                    return;
                // A first-page failure also hides the progress indicator; a later-page failure
                // leaves the loaded rows in place.
                if(pageNum.equals(startNum)){
                    mGoodsCommentView.hideProgress();
                    mGoodsCommentView.showErrorMsg(errorMsg);
                }else {
                    // The failed page is requested again by the next load-more.
                    pageNum--;
                    mGoodsCommentView.showErrorMsg(errorMsg);
                }
            }
        });
    }
}
