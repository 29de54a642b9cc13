/*
 * One list request keyed by a DiscountInput and answered through the shared LoadCallback.
 */
package com.jalvonex.apps.valnodex.dataApi.remote;

import com.jalvonex.apps.valnodex.dataApi.DiscountInput;

public interface IDiscountApi extends IBaseApi {
    void getValnodexHuiList(DiscountInput input, LoadCallback loadCallback);
}
