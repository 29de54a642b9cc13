/*
 * Defines the contract between presenter and view for the goods-comment tabs. The view forwards
 * list gestures to Presenter, and Presenter pushes data, paging state and progress back through
 * View.
 */
package com.jalvonex.apps.valnodex.goods.comment;

import com.jalvonex.apps.valnodex.goods.comment.data.GoodsCommentModel;
import com.jalvonex.apps.valnodex.utils.BasePresenter;
import com.jalvonex.apps.valnodex.utils.BaseView;

import java.util.List;

/**
 * 我的评论的契约
 */
public interface GoodsCommentContract {
    interface Presenter extends BasePresenter {

        /**
         * Whether this tab's items are already commented; GoodsComFragment uses it to choose where
         * a row click goes.
         */
        boolean hasComment();

        void loadNext();

        void refresh();

        void toDetial(String goodsId);
    }

    interface View extends BaseView<Presenter> {
        boolean isActive();

        void showErrorMsg(String errorMsg);

        void showProgress();

        void lastLoad();

        void startGoodsDetail(String goodsId);

        void hideProgress();

        void showListView();

        void hideListView();

        void refreshAdd(List<GoodsCommentModel> commentModelList);

        void refresh(List<GoodsCommentModel> commentModelList);

        void showEmpty();

        void hideEmpty();
    }
}
