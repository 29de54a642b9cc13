/*
 * Requests user info from the auth endpoint through the shared HttpGroup. The caller's JSON string
 * is sent unchanged as req_str, and the reply is mapped onto LoadCallback.
 */
package com.jalvonex.apps.valnodex.dataApi.remote.source;

import com.jalvonex.apps.valnodex.dataApi.remote.IBaseApi;
import com.jalvonex.apps.valnodex.dataApi.remote.IUserApi;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

public class UserApi implements IUserApi {
    private HttpGroup httpGroup;

    public UserApi(HttpGroup httpGroup) {
        this.httpGroup = httpGroup;
    }

    @Override
    public void getUserInfo(String jsonObject, IBaseApi.LoadCallback callback) {
        // Copied into a final local that the anonymous listener captures.
        final IBaseApi.LoadCallback loadCallback = callback;
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.AUTH_URL);
        httpSetting.setEffect(1);
        httpSetting.setEffect(0);
        httpSetting.setNotifyUser(true);
        httpSetting.putMapParams("method", "getUserValnodexInfo");
        // The string is passed through as-is, so the caller must supply the JSON the server
        // expects.
        httpSetting.putMapParams("req_str", jsonObject);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {

            public void onReady(HttpGroup.HttpSettingParams req) {
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                loadCallback.onError(error.getMessage());
            }

            public void onEnd(HttpGroup.HttpResponse res) {
                String json = res.getString();
                // Only a null body takes the generic error branch; an empty string still goes
                // through the success check.
                if (json != null) {
                    // Any exception while checking the body is caught, printed and reported
                    // through onError with its message, so the callback still receives an outcome.
                    try {
                        if (JsonParserUtil.isSuccess(json)) {
                            loadCallback.onSuccess(json);
                        } else {
                            loadCallback.onError(JsonParserUtil.getResultMessage(json));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadCallback.onError(e.getMessage());
                    }
                } else {
                    loadCallback.onError("error");
                }

            }
        });
        httpGroup.add(httpSetting);
    }
}
