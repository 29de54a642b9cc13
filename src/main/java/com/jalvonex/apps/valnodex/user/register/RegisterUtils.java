/*
 * Sends an insertBuyerRegional request built from locally stored location values; the activity
 * calls it after a successful registration. Its ready, error and end callbacks are empty, so the
 * outcome is not acted on.
 */
package com.jalvonex.apps.valnodex.user.register;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.AreaStore;
import com.jalvonex.apps.valnodex.user.data.AuthorizeInsertBuyerRegionalInputData;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.HttpGroupUtils;
import com.google.gson.Gson;

import java.util.List;

public class RegisterUtils {

    public static void insertBuyerRegional() {
        HttpGroup.HttpSetting mHttpSetting = new HttpGroup.HttpSetting();
        mHttpSetting.setEffect(0);
        mHttpSetting.setIsShowToast(false);
        mHttpSetting.setNotifyUser(true);
        mHttpSetting.setIsShowToast(false);
        mHttpSetting.setBaseUrl(Constant.AUTH_URL);
        AuthorizeInsertBuyerRegionalInputData authorizeInsertBuyerRegionalInputData = new AuthorizeInsertBuyerRegionalInputData();
        AreaStore areaStore = new AreaStore(AppContext.getInstance().getApplicationContext());
        // The stored last geo id, or "3" when none is saved, is parsed with Integer.parseInt, so a
        // stored non-numeric value throws NumberFormatException here. AreaStore turns that id into
        // a list of area ids.
        List<Integer> geoInfo = areaStore.getAreaIdListById(Integer.parseInt(CommonBase.getLocalString("currentLastGeoId", "3")));
        int geoCount = geoInfo.size();
        // The first id becomes the province and the second the city. A list of [p, c] sets both, a
        // single id sets only the province, and an empty list sets neither.
        if (geoCount > 0)
            authorizeInsertBuyerRegionalInputData.setBuyerProvincesId(geoInfo.get(0) + "");
        if (geoCount > 1)
            authorizeInsertBuyerRegionalInputData.setBuyerCityId(geoInfo.get(1) + "");
        // Substation, latitude and longitude fall back to an empty string when nothing is stored.
        authorizeInsertBuyerRegionalInputData.setBuyerSubstationId(CommonBase.getLocalString("stationLocal", ""));
        authorizeInsertBuyerRegionalInputData.setLatitude(CommonBase.getLocalString("latitude", ""));
        authorizeInsertBuyerRegionalInputData.setLongitude(CommonBase.getLocalString("longitude", ""));
        authorizeInsertBuyerRegionalInputData.setScope("11202");
        mHttpSetting.putMapParams("method", "insertBuyerRegional");
        mHttpSetting.putMapParams("req_str", new Gson().toJson(authorizeInsertBuyerRegionalInputData));
        mHttpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {

            }
        });
        // Queued on the pool from HttpGroupUtils, because this static method has no activity pool
        // to use.
        HttpGroupUtils.getHttpGroupaAsynPool().add(mHttpSetting);
    }
}
