/*
 * Coupon requests: one typed by CouponInput and two taking raw HashMap parameters, all answered
 * through the shared LoadCallback.
 */
package com.jalvonex.apps.valnodex.dataApi.remote;

import com.jalvonex.apps.valnodex.dataApi.CouponInput;

import java.util.HashMap;

public interface IVoucherApi extends IBaseApi {
    void getCouponByRemote(CouponInput input, LoadCallback loadCallback);

    void scoreCouponList(HashMap params, LoadCallback callback);

    void exCoupon(HashMap params, LoadCallback callback);
}
