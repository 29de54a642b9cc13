/*
 * Sends address requests through the HttpGroup passed to the constructor. Each implemented call
 * builds an HttpSetting with a method name and a JSON req_str aimed at the address endpoint,
 * attaches a listener, then hands the setting to httpGroup.add. The listener maps the reply to
 * onSuccess with the raw body. Otherwise it calls onError with the server's result message or the
 * transport error message.
 */
package com.jalvonex.apps.valnodex.dataApi.remote.source;

import android.text.TextUtils;

import com.jalvonex.apps.valnodex.dataApi.AddressInput;
import com.jalvonex.apps.valnodex.dataApi.remote.IAddressApi;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class AddressApi implements IAddressApi {

    private final HttpGroup httpGroup;

    public AddressApi(HttpGroup httpGroup) {
        this.httpGroup = httpGroup;
    }

    @Override
    public void getAddressList(AddressInput input, LoadCallback loadCallback) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.putMapParams("method", "getAllAddress");
        // Gson serializes the whole input object, so its field names become the JSON keys the
        // server receives.
        httpSetting.putMapParams("req_str", JsonParserUtil.getGson().toJson(input));
        httpSetting.setEffect(0);
        httpSetting.setBaseUrl(Constant.ADDRESS_URL);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();
                // Success depends only on JsonParserUtil.isSuccess for the body; any other reply
                // is reduced to the server's result message.
                if (JsonParserUtil.isSuccess(result)) {
                    loadCallback.onSuccess(result);
                } else {
                    String errorMessage = JsonParserUtil.getResultMessage(result);
                    loadCallback.onError(errorMessage);

                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                // Transport failures skip body parsing and pass the HttpError message straight to
                // the caller.
                loadCallback.onError(httpError.getMessage());
            }
        });
        httpGroup.add(httpSetting);

    }

    @Override
    public void getAddress(LoadCallback loadCallback) {

    }

    @Override
    public void addAddress(JsonObject newAddress, LoadCallback loadCallback) {

    }

    @Override
    public void editAddress(JsonObject updateAddress, LoadCallback loadCallback) {

    }

    @Override
    public void deleteAddress(String addressId, final LoadCallback loadCallback) {
        // Request body: scope is a fixed code, shipAddrID carries the id to delete, and needReturn
        // is sent as "0".
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("scope", "11202");
        stringMap.put("shipAddrID", addressId);
        stringMap.put("needReturn", "0");
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.ADDRESS_URL);
        httpSetting.putMapParams("method", "deleteAddress");
        // For id 42 this becomes {"scope":"11202","shipAddrID":"42","needReturn":"0"}, although
        // HashMap key order may vary.
        httpSetting.putMapParams("req_str", JsonParserUtil.getGson().toJson(stringMap));
        httpSetting.setListener(new HttpGroup.OnCommonListener() {

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();
                // An empty or null body is caught before parsing, and the caller gets a fixed
                // error text instead.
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
}
