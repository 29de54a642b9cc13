/*
 * Sends order requests to the order endpoint through the shared HttpGroup. There is one listing
 * call and two cancellation calls that use the same server method and differ in an isBeforeCheck
 * flag and an extra reason. Each call builds req_str as JSON, either from a map or by string
 * concatenation. Each listener applies the same three-way outcome: empty body, success flag, or
 * server message.
 */
package com.jalvonex.apps.valnodex.dataApi.remote.source;

import android.text.TextUtils;

import com.jalvonex.apps.valnodex.dataApi.OrderListInput;
import com.jalvonex.apps.valnodex.dataApi.remote.IOrderApi;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import java.util.HashMap;

public class OrderApi implements IOrderApi {
    /**
     * Request runner supplied by the caller; each method hands its fully configured setting to it
     * as the last step.
     */
    private final HttpGroup httpGroup;

    public OrderApi(HttpGroup httpGroup) {
        this.httpGroup = httpGroup;
    }

    @Override
    public void getOrderList(OrderListInput orderListInput, LoadCallback loadCallback) {

        // The map holds mixed value types, so Gson writes numbers such as isNeedItems 1 unquoted
        // and the fixed text fields quoted.
        HashMap<String, Object> stringHashMap = new HashMap<>();
        stringHashMap.put("scope", "11202");
        // Only status and paging come from the input; order type, the empty time range, the
        // keyword and the order code are fixed values.
        stringHashMap.put("orderStatus", orderListInput.getOrderStatus());
        stringHashMap.put("orderType", "1");
        stringHashMap.put("pageSize", orderListInput.getPageSize());
        stringHashMap.put("pageNo", orderListInput.getPageNo());
        stringHashMap.put("startTime", "");
        stringHashMap.put("endTime", "");
        stringHashMap.put("keyword", "");
        stringHashMap.put("orderCode", "");
        stringHashMap.put("isNeedItems", 1);
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.ORDER_URL);
        httpSetting.putMapParams("method", "getOrderList");
        // The body looks like {"scope":"11202","orderType":"1","startTime":"",…,"isNeedItems":1}
        // plus the status and paging values, in HashMap key order.
        httpSetting.putMapParams("req_str", JsonParserUtil.getGson().toJson(stringHashMap));
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();
                // Empty or null bodies are rejected before parsing with a fixed error text.
                if (TextUtils.isEmpty(result)) {
                    loadCallback.onError("数据异常");
                } else if (JsonParserUtil.isSuccess(result)) {
                    loadCallback.onSuccess(result);
                } else {
                    String msg = JsonParserUtil.getResultMessage(result);
                    loadCallback.onError(msg);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                loadCallback.onError(httpError.getMessage());

            }
        });
        httpGroup.add(httpSetting);
    }

    @Override
    public void cancelOrderByVerify(String code, LoadCallback loadCallback) {

        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.ORDER_URL);
        // Same server method as orderCancelByUser; this request differs only by isBeforeCheck "1"
        // and by having no cancelReason. For code A1 the body is {"scope":
        // "11202","orderCode":"A1","isBeforeCheck":"1"} followed by a space.
        httpSetting.putMapParams("method", "orderCancelByUser");
        // the order code is written as an escaped JSON string
        httpSetting.putMapParams("req_str", "{\"scope\": \"11202\",\"orderCode\":" + JsonParserUtil.getGson().toJson(code) + ",\"isBeforeCheck\":\"1\"} ");
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();
                if (TextUtils.isEmpty(result)) {
                    loadCallback.onError("数据异常");
                } else if (JsonParserUtil.isSuccess(result)) {
                    loadCallback.onSuccess(result);
                } else {
                    String msg = JsonParserUtil.getResultMessage(result);
                    loadCallback.onError(msg);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                loadCallback.onError(httpError.getMessage());
            }
        });
        httpGroup.add(httpSetting);

    }

    @Override
    public void orderCancelByUser(String code, String reason, LoadCallback loadCallback) {

        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.ORDER_URL);
        httpSetting.putMapParams("method", "orderCancelByUser");
        // Gson.toJson quotes and escapes each string, so a reason containing a quote still yields
        // valid JSON. For code A1 and reason late, the body ends with
        // "orderCode":"A1","isBeforeCheck":"0","cancelReason":"late"} and a trailing space.
        httpSetting.putMapParams("req_str", "{\"scope\": \"11202\",\"orderCode\":" + JsonParserUtil.getGson().toJson(code) + ",\"isBeforeCheck\":\"0\",\"cancelReason\":" + JsonParserUtil.getGson().toJson(reason) + "} ");
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();
                if (TextUtils.isEmpty(result)) {
                    // Same three-way outcome as the other order calls: empty body, then success
                    // flag, then the server message.
                    loadCallback.onError("数据异常");
                } else if (JsonParserUtil.isSuccess(result)) {
                    loadCallback.onSuccess(result);
                } else {
                    String msg = JsonParserUtil.getResultMessage(result);
                    loadCallback.onError(msg);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                loadCallback.onError(httpError.getMessage());
            }
        });
        httpGroup.add(httpSetting);

    }
}
