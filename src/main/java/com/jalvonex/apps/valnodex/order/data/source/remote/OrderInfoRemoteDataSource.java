/*
 * Fetches order detail and logistics from the order server over HttpGroup. Each method packs the
 * order keys into a map, serialises it with Gson into the req_str parameter next to a method name,
 * registers a listener and queues the request with httpGroup.add; results arrive later through the
 * listener. On success the data element of the JSON reply is mapped to the output class; otherwise
 * the caller gets onDataNotAvailable with a null message, or with the error's message on a
 * transport failure.
 */
package com.jalvonex.apps.valnodex.order.data.source.remote;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvonex.apps.valnodex.order.data.OmsGetOrderDetailOutputData;
import com.jalvonex.apps.valnodex.order.data.OmsGetOrderOptOutputData;
import com.jalvonex.apps.valnodex.order.data.source.OrderInfoDataSource;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;

public class OrderInfoRemoteDataSource implements OrderInfoDataSource {
    /**
     * Request queue supplied by the caller; every request built here is added to it.
     */
    private final HttpGroup httpGroup;
    /**
     * Shared by both methods for encoding request maps and decoding reply data.
     */
    private Gson gson = new Gson();


    private OrderInfoRemoteDataSource(HttpGroup httpGroup) {
        this.httpGroup = httpGroup;
    }


    public static OrderInfoRemoteDataSource newIntance(HttpGroup httpGroup) {
        return new OrderInfoRemoteDataSource(httpGroup);
    }

    @Override
    public void getOrderInfo(String order_id, String order_gen, @NonNull final getOrderInfoCallback callback) {
        HashMap<String, String> reqParams = new HashMap<>();
        // Both requests carry the same scope value; here the order id is sent under the orderCode
        // key, while the logistics request uses orderId.
        reqParams.put("scope", "11202");
        reqParams.put("orderGeneration", order_gen);
        reqParams.put("orderCode", order_id);
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setEffect(1);
        httpSetting.setBaseUrl(Constant.ORDER_URL);
        httpSetting.putMapParams("method", "getOrderDetail");
        httpSetting.putMapParams("req_str", gson.toJson(reqParams));
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                // The try block routes any exception from reading or parsing the reply to
                // onDataNotAvailable(null), which the repository turns into its default message.
                try {
                    String jsStr = response.getString();
                    if (JsonParserUtil.isSuccess(jsStr)) {
                        JsonElement data = JsonParserUtil.getDataElement(jsStr);
                        // If the data element is missing, Gson yields null here; the repository
                        // reports that as a failure rather than as a loaded order.
                        OmsGetOrderDetailOutputData outputData = gson.fromJson(data, OmsGetOrderDetailOutputData.class);
                        callback.onOrderInfoLoaded(outputData);
                    } else {
                        callback.onDataNotAvailable(null);
                    }
                } catch (Exception e) {
                    callback.onDataNotAvailable(null);
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {

            }


            @Override
            public void onError(HttpGroup.HttpError error) {
                callback.onDataNotAvailable(error.getMessage());
            }
        });

        httpGroup.add(httpSetting);
    }

    @Override
    public void getOrderLogisticesInfo(String order_id, String order_gen, @NonNull final getOrderLogisticesCallback callback) {

        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("scope", "11202");
        reqParams.put("orderGeneration", order_gen);
        reqParams.put("orderId", order_id);
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        // Differs from the detail request only in this effect setting, the method name and the id
        // key.
        httpSetting.setEffect(0);
        httpSetting.setBaseUrl(Constant.ORDER_URL);
        httpSetting.putMapParams("method", "getOrderOpt");
        httpSetting.putMapParams("req_str", gson.toJson(reqParams));

        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                String des = response.getString();
                // An empty reply is treated as a failure before any parsing is tried.
                if (TextUtils.isEmpty(des)) {
                    callback.onDataNotAvailable(null);
                } else {
                    if (JsonParserUtil.isSuccess(des)) {
                        JsonElement data = JsonParserUtil.getDataElement(des);
                        OmsGetOrderOptOutputData outputData = gson.fromJson(data, OmsGetOrderOptOutputData.class);
                        callback.onLogisticesLoaded(outputData);
                    } else {
                        callback.onDataNotAvailable(null);
                    }
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {

            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                callback.onDataNotAvailable(error.getMessage());
            }
        });
        httpGroup.add(httpSetting);
    }

}
