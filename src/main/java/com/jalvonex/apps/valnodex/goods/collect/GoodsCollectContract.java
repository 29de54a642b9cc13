/*
 * Defines the two interfaces the collected-goods screen uses: the view takes the screen updates
 * the presenter makes after each load or delete, and the presenter takes the user actions the view
 * forwards.
 */
package com.jalvonex.apps.valnodex.goods.collect;

import com.jalvonex.apps.valnodex.goods.collect.data.GoodsCollectModel;
import com.jalvonex.apps.valnodex.utils.BasePresenter;
import com.jalvonex.apps.valnodex.utils.BaseView;

import java.util.List;

/**
 * 我的收藏契约类
 */
public interface GoodsCollectContract {



    interface View extends BaseView<Presenter> {

        /**
         * The presenter checks this before each update, so results that arrive after the fragment
         * is detached are dropped.
         */
        boolean isActive();

        //显示异常信息
        void showErrorMsg(String errorMsg);

        //显示收藏商品列表
        void showListView();

        //显示加载进度
        void showProgress();

        //最后一次加载数据
        void lastLoad();

        //隐藏加载进度
        void hideProgress();

        //删除成功后，刷新列表
        void refreshDelCollect(String goodsId);

        //添加刷新收藏列表
        void refreshAdd(List<GoodsCollectModel> modelList);

    }

    interface Presenter extends BasePresenter{

        //取消收藏
        void cancelCollect(String goodsId);

        //加载下一页
        void loadNext();
    }

}
