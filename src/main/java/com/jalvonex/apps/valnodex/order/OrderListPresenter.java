/*
 * Loads one state's order list page by page and drives the cancel flow, sending results to the
 * view. start creates the paging input that load and loadNext share, so it must run before either.
 * The retryPage flag links a failed later page to the next loadNext, so that page is asked for
 * again. Cancelling is verified first; a zero status opens the reason dialog, whose choice is then
 * confirmed.
 */
package com.jalvonex.apps.valnodex.order;

import com.jalvonex.apps.valnodex.dataApi.OrderListInput;
import com.jalvonex.apps.valnodex.dataApi.remote.IBaseApi;
import com.jalvonex.apps.valnodex.dataApi.remote.IOrderApi;
import com.jalvonex.apps.valnodex.order.data.MyOrderListDataService;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.google.gson.JsonElement;

public class OrderListPresenter implements OrderListContract.Presenter {
    private final IOrderApi orderApi;
    /**
     * Sent with every page request. The value "0" also picks the empty-list message; any other
     * value picks the unpaid-orders one.
     */
    private final String currentState;
    private final OrderListContract.View orderView;
    private final MyOrderListDataService myOrderViewService;
    private OrderListInput orderListInput;
    /**
     * Kept as text for OrderListInput, and parsed back to a number when working out whether more
     * pages remain.
     */
    private final String pageSize = "10";
    private boolean retryPage = false;

    public OrderListPresenter(String currentState, OrderListContract.View orderView, IOrderApi orderApi) {
        this.currentState = currentState;
        this.orderView = orderView;
        this.orderApi = orderApi;
        // Registering with the view lets the fragment's lazyLoad, refresh and dialogs call back
        // into this presenter.
        myOrderViewService = MyOrderListDataService.initMyService(orderView, this);
        this.orderView.setPresenter(this);
    }

    @Override
    public void start() {
        // A new input each time resets paging to its first page, which is what makes a refresh
        // start over.
        orderListInput = new OrderListInput(pageSize, currentState);
        retryPage = false;
        load();
    }

    @Override
    public void loadNext() {
        // start must have run first, since orderListInput is created only there. After a failed
        // page the same page is asked for again.
        if (!retryPage) {
            orderListInput.nextPage();
        }
        retryPage = false;
        load();
    }

    @Override
    public void refreshLoad() {
        // Clears the rows and shows progress before reloading, so the old pages are not mixed with
        // the new first page.
        orderView.removeAll();
        orderView.displayProgress();
        orderView.hideEmpty();
        orderView.hideListView();
        start();
    }

    @Override
    public void cancelOrderByVerify(final String orderCode) {
        orderApi.cancelOrderByVerify(orderCode, new IBaseApi.LoadCallback() {
            @Override
            public void onSuccess(String result) {
                JsonElement jsonElement = JsonParserUtil.getDataElement(result);
                // A zero status opens the reason dialog; any other code goes straight to the
                // message dialog.
                int code = jsonElement.getAsJsonObject().get("resultStatus").getAsInt();
                if (code == 0) {
                    orderView.showReasonDialog(orderCode);
                } else {
                    orderView.showResMsgDialog(code);
                }
            }

            @Override
            public void onError(String errorMsg) {
                orderView.showToast(errorMsg);
            }
        });
    }

    @Override
    public void cancelOrderByConfirm(String orderCode, String cancelReason) {
        orderApi.orderCancelByUser(orderCode, cancelReason, new IBaseApi.LoadCallback() {
            @Override
            public void onSuccess(String result) {
                JsonElement jsonElement = JsonParserUtil.getDataElement(result);
                int code = jsonElement.getAsJsonObject().get("resultStatus").getAsInt();
                orderView.showResMsgDialog(code);
            }

            @Override
            public void onError(String errorMsg) {
                orderView.showToast(errorMsg);
            }
        });
    }

    private void load() {
        orderApi.getOrderList(orderListInput, new IBaseApi.LoadCallback() {
            @Override
            public void onSuccess(String result) {
                // Only the first page hides the full-screen progress and the refresh spinner;
                // later pages end the footer through stopMore instead.
                if (orderListInput.isFirst() && orderView.isActive()) {
                    orderView.hideProgress();
                    orderView.hideRehresh();
                }
                myOrderViewService.setContent(result);
                if (myOrderViewService.getViewBeanList() == null
                        || myOrderViewService.getViewBeanList().size() == 0) {
                    // An empty page goes through the callback's own onError. On the first page it
                    // shows the message; on a later page it stops the footer and marks that page
                    // for retry.
                    if (currentState.equals("0")) {
                        onError("没有订单");
                    } else {
                        onError("没有待付款订单");
                    }
                } else {
                    orderView.displayListView();
                    orderView.refreshAdd(myOrderViewService.getViewBeanList());
                    orderView.stopMore();
                    int size = Integer.valueOf(orderListInput.getPageSize());
                    int no = Integer.valueOf(orderListInput.getPageNo());
                    // With 10 per page on page 2, a total of 20 fits in 20 and hides load-more,
                    // while a total of 25 shows it.
                    if (myOrderViewService.getCount() <= size * no) {
                        orderView.hideMore();
                    } else {
                        orderView.displayMore();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Errors on later pages only end the load-more footer. hideProgress here also marks
                // the first load as done.
                if (orderListInput.isFirst() && orderView.isActive()) {
                    orderView.showErrorMsg(errorMsg);
                    orderView.hideProgress();
                    orderView.hideRehresh();
                } else if (!orderListInput.isFirst()) {
                    orderView.stopMore();
                    retryPage = true;
                }
            }
        });

    }

}
