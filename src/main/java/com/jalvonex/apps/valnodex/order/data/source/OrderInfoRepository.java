/*
 * Sits in front of another OrderInfoDataSource and forwards both requests to it, first rejecting a
 * call when either id or generation is null or empty. Each reply passes through a wrapping
 * callback that turns a null result or an empty error message into one fixed retry message, so the
 * caller's onDataNotAvailable always receives a non-empty text.
 */
package com.jalvonex.apps.valnodex.order.data.source;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvonex.apps.valnodex.order.data.OmsGetOrderDetailOutputData;
import com.jalvonex.apps.valnodex.order.data.OmsGetOrderOptOutputData;

/**
 * Validates the request parameters and normalises the results and error messages of the
 * wrapped order data source.
 */
public class OrderInfoRepository implements OrderInfoDataSource {

    /**
     * The wrapped source that does the actual loading; set once in the constructor.
     */
    private final OrderInfoDataSource orderInfoDataSource;


    // Prevent direct instantiation.
    private OrderInfoRepository(@NonNull OrderInfoDataSource mAddressRemoteDataSource) {
        orderInfoDataSource = mAddressRemoteDataSource;
    }


    /**
     * Builds a new repository on every call; nothing is cached, so two calls give two independent
     * wrappers.
     */
    public static OrderInfoRepository getInstance(OrderInfoDataSource addressesRemoteDataSource) {
        return new OrderInfoRepository(addressesRemoteDataSource);
    }


    @Override
    public void getOrderInfo(String order_id, String order_gen, @NonNull final getOrderInfoCallback callback) {
        // Failing fast here means the wrapped source is never called with missing keys; the
        // callback fires synchronously before this method returns.
        if (TextUtils.isEmpty(order_id) || TextUtils.isEmpty(order_gen)) {
            callback.onDataNotAvailable("参数异常");
            return;
        }

        orderInfoDataSource.getOrderInfo(order_id, order_gen, new getOrderInfoCallback() {
            @Override
            public void onOrderInfoLoaded(OmsGetOrderDetailOutputData orderDetailOutputData) {
                if (orderDetailOutputData == null) {
                    callback.onDataNotAvailable("数据异常,请重试");
                } else {
                    callback.onOrderInfoLoaded(orderDetailOutputData);
                }
            }

            @Override
            public void onDataNotAvailable(String msg) {
                // The remote source reports parse and non-success failures with a null message,
                // which lands here and is replaced by the fixed text.
                if (TextUtils.isEmpty(msg)) {
                    callback.onDataNotAvailable("数据异常,请重试");
                } else {
                    callback.onDataNotAvailable(msg);
                }
            }
        });


    }


    @Override
    public void getOrderLogisticesInfo(String order_id, String order_gen, @NonNull final getOrderLogisticesCallback callback) {
        // Same validation and normalisation as getOrderInfo, applied to the logistics request.
        if (TextUtils.isEmpty(order_id) || TextUtils.isEmpty(order_gen)) {
            callback.onDataNotAvailable("参数异常");
            return;
        }

        orderInfoDataSource.getOrderLogisticesInfo(order_id, order_gen, new getOrderLogisticesCallback() {
            @Override
            public void onLogisticesLoaded(OmsGetOrderOptOutputData orderOptOutputData) {
                if (orderOptOutputData == null) {
                    callback.onDataNotAvailable("数据异常,请重试");
                } else {
                    callback.onLogisticesLoaded(orderOptOutputData);
                }
            }

            @Override
            public void onDataNotAvailable(String msg) {
                if (TextUtils.isEmpty(msg)) {
                    callback.onDataNotAvailable("数据异常,请重试");
                } else {
                    callback.onDataNotAvailable(msg);
                }
            }
        });
    }


}
