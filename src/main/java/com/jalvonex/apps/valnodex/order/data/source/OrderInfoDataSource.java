/*
 * Declares the asynchronous contract for fetching one order's detail and its logistics records by
 * order id and generation; each call reports through its own callback, either with the loaded
 * output data or with a message when nothing can be shown.
 */
package com.jalvonex.apps.valnodex.order.data.source;

import android.support.annotation.NonNull;

import com.jalvonex.apps.valnodex.order.data.OmsGetOrderDetailOutputData;
import com.jalvonex.apps.valnodex.order.data.OmsGetOrderOptOutputData;

public interface OrderInfoDataSource {

    interface getOrderInfoCallback {
        void onOrderInfoLoaded(OmsGetOrderDetailOutputData orderDetailOutputData);

        void onDataNotAvailable(String msg);
    }

    interface getOrderLogisticesCallback {
        void onLogisticesLoaded(OmsGetOrderOptOutputData orderOptOutputData);

        void onDataNotAvailable(String msg);
    }

    void getOrderInfo(String order_id, String order_gen,
                      @NonNull getOrderInfoCallback callback);

    void getOrderLogisticesInfo(String order_id, String order_gen,
                                @NonNull getOrderLogisticesCallback callback);
}
