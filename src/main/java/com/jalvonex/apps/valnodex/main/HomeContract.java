/*
 * Declares the two sides of the home screen's view-presenter pair. The presenter loads the
 * recommendation list, and the view shows goods, header item views or an error message.
 */
package com.jalvonex.apps.valnodex.main;

import com.jalvonex.apps.valnodex.BaseGoodsInfo;
import com.jalvonex.apps.valnodex.main.view.HeaderViewInterface;
import com.jalvonex.apps.valnodex.utils.BasePresenter;
import com.jalvonex.apps.valnodex.utils.BaseView;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface HomeContract {

    interface View extends BaseView<Presenter> {
        void showErrorMsg(String msg);

        void showRecommentList(List<BaseGoodsInfo> goodsList);

        boolean isActive();

        void success(List<HeaderViewInterface> itemViews);
    }

    interface Presenter extends BasePresenter {

        void loadRecommentList();

    }

}
