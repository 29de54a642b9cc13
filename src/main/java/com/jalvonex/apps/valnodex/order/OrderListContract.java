/*
 * Pairs the order list presenter and view. The presenter offers paging, refresh and order
 * cancellation, which comes in two calls: one verifying by order id and one confirming with a
 * reason. The view offers toggles for the list, progress, load-more footer, empty state and
 * refresh, plus dialogs, toasts and navigation to payment or order details.
 */
package com.jalvonex.apps.valnodex.order;

import com.jalvonex.apps.valnodex.shopping.data.MyOrderListItemViewBean;
import com.jalvonex.apps.valnodex.utils.BasePresenter;
import com.jalvonex.apps.valnodex.utils.BaseView;

import java.util.List;

public interface OrderListContract {
    interface Presenter extends BasePresenter {
        void loadNext();

        void cancelOrderByVerify(String orderId);

        void cancelOrderByConfirm(String orderId,String reason);

        void refreshLoad();
    }

    interface View extends BaseView<Presenter> {

        void displayMore();

        void stopMore();

        void hideMore();

        void refreshAdd(List<MyOrderListItemViewBean> orderListItemViewBeans);

        void displayListView();

        void hideListView();

        void gopay(String orderid, String totalPriorce, String orderSn, String payInfoUrl);

        void goDetail(String orderid, String orderexpress_name, String orderexpress_code);

        void displayProgress();

        void hideProgress();

        void showResMsgDialog(int resMsg);

        void showReasonDialog(String content);

        void showErrorMsg(String errMsg);

        void hideEmpty();

        void showToast(String msg);

        /**
         * Lets the presenter check whether the view can still be updated before calling it.
         */
        boolean isActive();

        void removeAll();

        void hideRehresh();
    }
}
