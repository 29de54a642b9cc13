/*
 * Pairs a view and a presenter for a paged discount list. The presenter drives the view's
 * progress, error, list and load-more controls, and loadNext asks it for the following page.
 */
package com.jalvonex.apps.valnodex.discount;

import com.jalvonex.apps.valnodex.discount.data.ValnodexDiscountBean;
import com.jalvonex.apps.valnodex.utils.BasePresenter;
import com.jalvonex.apps.valnodex.utils.BaseView;

import java.util.List;

public interface TTHContract {
    interface View extends BaseView<Presenter> {

        boolean isActive();

        void displayProgress();

        void hideProgress();

        void showErrorMsg(String errorMsg);

        void hideListView();

        void displayListView();

        void hideEmpty();

        void displayMore();

        void refreshAdd(List<ValnodexDiscountBean> add);

        void stopMore();

        void hideMore();
    }

    interface Presenter extends BasePresenter {
        void loadNext();
    }
}
