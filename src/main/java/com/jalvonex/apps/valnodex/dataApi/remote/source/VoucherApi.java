/*
 * Sends three voucher-related requests through a shared HttpGroup. Each method builds an
 * HttpGroup.HttpSetting with a URL, parameters and a listener, then adds it to the group. The
 * listener turns the response into a call on the caller's IBaseApi.LoadCallback, so results and
 * failures reach the caller only through that callback. getCouponByRemote judges success by
 * parsing the response body, while scoreCouponList and exCoupon accept any non-empty body.
 */
package com.jalvonex.apps.valnodex.dataApi.remote.source;

import android.text.TextUtils;

import com.jalvonex.apps.valnodex.dataApi.CouponInput;
import com.jalvonex.apps.valnodex.dataApi.remote.IBaseApi;
import com.jalvonex.apps.valnodex.dataApi.remote.IVoucherApi;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import java.util.HashMap;

public class VoucherApi  implements IVoucherApi{

    /**
     * Supplied by the constructor; every request built in this class is handed to this one group.
     */
    private final HttpGroup httpGroup;

    public VoucherApi(HttpGroup httpGroup) {
        this.httpGroup=httpGroup;
    }

    @Override
    public void getCouponByRemote(CouponInput input, final IBaseApi.LoadCallback callback) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.putMapParams("method", "queryMyCouponsForApp");
        // The whole CouponInput travels as a single JSON string under req_str, alongside a fixed
        // method name.
        httpSetting.putMapParams("req_str", JsonParserUtil.getGson().toJson(input));
        httpSetting.setEffect(0);
        httpSetting.setBaseUrl(Constant.PAYMENT_URL);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();
                // Success is read from the body's content, so a response whose result marks a
                // failure goes to onError with the message parsed from that same body.
                if (JsonParserUtil.isSuccess(result)) {
                    callback.onSuccess(result);
                } else {
                    String errorMessage = JsonParserUtil.getResultMessage(result);
                    callback.onError(errorMessage);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                // Transport failures pass only the error's message to the caller, the same way the
                // other two requests do.
                callback.onError(error.getMessage());
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });
        // The outcome arrives later through the listener above; this method itself returns nothing
        // to the caller.
        httpGroup.add(httpSetting);
    }

    @Override
    public void scoreCouponList(HashMap input, final IBaseApi.LoadCallback loadCallback) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        // The scope query parameter is appended to the base URL by hand, while the caller's map
        // becomes the request parameters.
        httpSetting.setBaseUrl(Constant.AUTH_SCORE_COUPON_URL + "?scope=11202");
        httpSetting.setMapParams(input);
        httpSetting.setEffect(0);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String data = httpResponse.getString();
                // The body is not parsed here: any non-empty text is passed on unchanged for the
                // caller to interpret, and a null or empty body becomes a fixed network-error
                // message.
                if (TextUtils.isEmpty(data)) {
                    loadCallback.onError("网络异常");
                } else {
                    loadCallback.onSuccess(data);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                loadCallback.onError(error.getMessage());
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });
        httpGroup.add(httpSetting);
    }

    @Override
    public void exCoupon(HashMap input, final IBaseApi.LoadCallback loadCallback) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        // Same response handling as scoreCouponList, but against the exchange URL with no scope
        // parameter and no effect value set.
        httpSetting.setBaseUrl(Constant.AUTH_SCORE_EXCOUPON_URL);
        httpSetting.setMapParams(input);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String data = httpResponse.getString();
                if (TextUtils.isEmpty(data)) {
                    loadCallback.onError("网络异常");
                } else {
                    loadCallback.onSuccess(data);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                loadCallback.onError(error.getMessage());
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });
        httpGroup.add(httpSetting);
    }
}
