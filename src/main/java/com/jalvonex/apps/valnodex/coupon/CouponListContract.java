package com.jalvonex.apps.valnodex.coupon;

import com.jalvonex.apps.valnodex.coupon.data.CouponUnit;
import com.jalvonex.apps.valnodex.utils.BasePresenter;
import com.jalvonex.apps.valnodex.utils.BaseView;

import java.util.List;

/**
 * Contract between the coupon list page and its presenter.
 */
public interface CouponListContract {
    /**
     * The view side covers the list rows, progress, empty state and load-more hint.
     */
    interface View extends BaseView<Presenter> {
        /**
         * error
         *
         * @param errorMsg
         */
        void showErrorMsg(String errorMsg);

        /**
         * is active
         *
         * @return
         */
        boolean isActive();

        /**
         * hide empty
         */
        void hideEmpty();

        /**
         * show progress
         */
        void displayProgress();

        /**
         * hide progress
         */
        void hideProgress();

        /**
         * show listview
         */
        void displayListView();

        /**
         * hide list view
         */
        void hideListView();

        /**
         * refresh add
         *
         * @param couponUnits
         */
        void refreshAdd(List<CouponUnit> couponUnits);

        /**
         * stop more
         */
        void stopMore();

        /**
         * show more hint
         */
        void displayMore();

        /**
         * hide more hint
         */
        void hideMore();
    }

    /**
     * Beyond BasePresenter, the presenter only adds paging through loadNext.
     */
    interface Presenter extends BasePresenter {
        /**
         * load next page
         */
        void loadNext();
    }
}
