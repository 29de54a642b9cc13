/*
 * Defines the contract between the order detail presenter and its view: the presenter adds only
 * refresh to BasePresenter, while the view offers display methods for each section of the order,
 * navigation to goods detail, payment, logistics and shopping, and an isActive check.
 */
package com.jalvonex.apps.valnodex.order.orderdetail;

import android.content.DialogInterface;

import com.jalvonex.apps.valnodex.order.orderdetail.model.CostModel;
import com.jalvonex.apps.valnodex.order.orderdetail.model.GoodsModel;
import com.jalvonex.apps.valnodex.order.orderdetail.model.HandlerModel;
import com.jalvonex.apps.valnodex.order.orderdetail.model.LogisticsModel;
import com.jalvonex.apps.valnodex.order.orderdetail.model.OrderStatusModel;
import com.jalvonex.apps.valnodex.order.orderdetail.model.ReceiverModel;
import com.jalvonex.apps.valnodex.utils.BasePresenter;
import com.jalvonex.apps.valnodex.utils.BaseView;

import java.util.List;

public interface OrderDetailContract {
    interface Presenter extends BasePresenter {

        void refresh();
    }

    interface View extends BaseView<Presenter> {

        void showOrderInfo(OrderStatusModel orderStatusModel);

        void showHandle(HandlerModel handlerModel);

        void showLogistics(LogisticsModel logisticsModel);

        void showCostInfo(CostModel costModel);

        void showReceiver(ReceiverModel addressModel);

        void showErrorMsg(String msg);

        void showTodayArrive(boolean isTodayArrive);

        void showGoodsList(List<GoodsModel> data);

        void toGoodsDetail(String goodsId);

        void todayArriveDialog(DialogInterface.OnClickListener callback);

        /**
         * Payment needs all three order keys plus the amount, all passed as strings.
         */
        void toPay(String order_code,String orderId,String order_gen,String amount);

        /**
         * Takes the whole list of logistics entries plus the order code, unlike showLogistics,
         * which takes a single entry.
         */
        void toLogistices(List<LogisticsModel> logisticsModels,String orderCode);

        void showAddFail();

        void goShopping();

        boolean isActive();

    }
}
