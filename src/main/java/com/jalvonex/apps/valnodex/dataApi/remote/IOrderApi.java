/*
 * Order listing plus two cancellation calls; cancelOrderByVerify takes only the order code, while
 * orderCancelByUser also sends a reason.
 */
package com.jalvonex.apps.valnodex.dataApi.remote;

import com.jalvonex.apps.valnodex.dataApi.OrderListInput;

public interface IOrderApi extends IBaseApi {
    void getOrderList(OrderListInput orderList, LoadCallback loadCallback);

    void cancelOrderByVerify(String code, LoadCallback loadCallback);

    void orderCancelByUser(String code, String reason, LoadCallback loadCallback);

}
