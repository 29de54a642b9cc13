/*
 * Fetches a discount list in one request. The DiscountInput is serialized to JSON as req_str
 * alongside a fixed method name and aimed at the shopping endpoint. The request is then submitted
 * through the shared HttpGroup, whose listener turns the reply into onSuccess with the raw body or
 * onError with the server or transport message.
 */
package com.jalvonex.apps.valnodex.dataApi.remote.source;

import com.jalvonex.apps.valnodex.dataApi.DiscountInput;
import com.jalvonex.apps.valnodex.dataApi.remote.IDiscountApi;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

public class DiscountApi implements IDiscountApi {

    private HttpGroup httpGroup;

    public DiscountApi(HttpGroup httpGroup) {
        this.httpGroup = httpGroup;
    }

    @Override
    public void getValnodexHuiList(DiscountInput input, LoadCallback loadCallback) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.putMapParams("method", "getValnoDexGroupBuyListInfosApp");
        httpSetting.putMapParams("req_str", JsonParserUtil.getGson().toJson(input));
        httpSetting.setEffect(0);
        httpSetting.setBaseUrl(Constant.SHOPPING_URL);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String discount = httpResponse.getString();
                // Only a body accepted by JsonParserUtil.isSuccess is forwarded; any other reply
                // is reduced to its result message for onError.
                if (JsonParserUtil.isSuccess(discount)) {
                    loadCallback.onSuccess(discount);
                } else {
                    String errorMessage = JsonParserUtil.getResultMessage(discount);
                    loadCallback.onError(errorMessage);
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                // Network failures arrive here instead of onEnd and carry the HttpError message.
                loadCallback.onError(httpError.getMessage());
            }
        });
        httpGroup.add(httpSetting);
    }

}
