/*
 * Queries three kinds of paged record through the shared HttpGroup. The account and gift queries
 * have the same shape: the FlowInput is serialized as req_str with a method name aimed at the
 * payment endpoint. Their replies are checked first for emptiness and then for the server's
 * success flag. The score query instead sends individual form parameters to the general server
 * endpoint and forwards any non-empty body as a success.
 */
package com.jalvonex.apps.valnodex.dataApi.remote.source;

import android.text.TextUtils;

import com.jalvonex.apps.valnodex.dataApi.FlowInput;
import com.jalvonex.apps.valnodex.dataApi.remote.IFlowApi;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

public class FlowApi implements IFlowApi {
    private final HttpGroup httpGroup;

    public FlowApi(HttpGroup httpGroup) {
        this.httpGroup = httpGroup;
    }

    @Override
    public void getAccountFlow(FlowInput flowInput, LoadCallback loadCallback) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.putMapParams("method", "queryAccountFlow");
        // The whole FlowInput goes out as JSON, so the paging fields travel inside req_str rather
        // than as separate parameters.
        httpSetting.putMapParams("req_str", JsonParserUtil.getGson().toJson(flowInput));
        httpSetting.setEffect(0);
        httpSetting.setBaseUrl(Constant.PAYMENT_URL);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();
                // An empty or null body becomes a fixed error text before any parsing is
                // attempted.
                if (TextUtils.isEmpty(result)) {
                    loadCallback.onError("请求异常");
                } else if (JsonParserUtil.isSuccess(result)) {
                    loadCallback.onSuccess(result);
                } else {
                    String errorMessage = JsonParserUtil.getResultMessage(result);
                    loadCallback.onError(errorMessage);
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
    public void getGiftFlow(FlowInput flowInput, LoadCallback loadCallback) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        // Same pipeline as getAccountFlow; only the method name differs.
        httpSetting.putMapParams("method", "queryGiftCardsFlow");
        httpSetting.putMapParams("req_str", JsonParserUtil.getGson().toJson(flowInput));
        httpSetting.setEffect(0);
        httpSetting.setBaseUrl(Constant.PAYMENT_URL);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();
                if (TextUtils.isEmpty(result)) {
                    loadCallback.onError("请求异常");
                } else if (JsonParserUtil.isSuccess(result)) {
                    loadCallback.onSuccess(result);
                } else {
                    String errorMessage = JsonParserUtil.getResultMessage(result);
                    loadCallback.onError(errorMessage);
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
    public void getScoreFlow(FlowInput flowInput, LoadCallback loadCallback) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        // Unlike the other two queries, this one uses a route parameter and plain key/value fields
        // instead of a JSON req_str.
        httpSetting.putMapParams("r", "api/tScore/scoreLog");
        httpSetting.putMapParams("is_history", "0");
        // Paging values are turned into strings by concatenation, so a page number of 2 is sent as
        // "2".
        httpSetting.putMapParams("pageNo", flowInput.getPageNo() + "");
        httpSetting.putMapParams("pageSize", flowInput.getPageSize() + "");
        httpSetting.setEffect(0);
        httpSetting.setBaseUrl(Constant.SERVER_URL);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();
                // Any non-empty reply goes to onSuccess without a success-flag check, so the
                // caller must read any error status from the body itself.
                if (!TextUtils.isEmpty(result)) {
                    loadCallback.onSuccess(result);
                } else {
                    loadCallback.onError("数据异常");
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                // Transport failures bypass onEnd and report the HttpError message.
                loadCallback.onError(httpError.getMessage());
            }
        });
        httpGroup.add(httpSetting);
    }
}
