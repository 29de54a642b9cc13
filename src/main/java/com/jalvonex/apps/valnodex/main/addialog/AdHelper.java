/*
 * Fetches ad entries from the server, caches the response and prefetches pictures of entries that
 * have not expired. Later it answers from that cache whether an ad should be shown and which one.
 * getScreenData stores the info object as a JSON string under the local key secondScreenLocal.
 * isShowAD and getAdData read that string back, so they return false or null until a fetch has
 * stored it. parseJsonToObj turns each entry into an AdModle, and isValid compares its end time
 * with the clock. Both readers look only at the entry under key "1".
 */
package com.jalvonex.apps.valnodex.main.addialog;

import android.text.TextUtils;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.HttpGroupUtils;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public class AdHelper {

    private static AdHelper adHelper = null;

    public AdHelper() {

    }

    /**
     * Lazily creates one shared instance on the first call and returns it afterwards.
     */
    public static AdHelper getIntance() {

        if (adHelper == null) {
            adHelper = new AdHelper();
        }
        return adHelper;
    }

    private final String HAS_AD_LOADER = "hasAdLoader";

    /**
     * 请求广告数据
     */
    public void getScreenData() {
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setBaseUrl(Constant.SERVER_URL);
        setting.setIsPost(false);
        setting.putMapParams("r", "api/tHome/phoneADsData");
        setting.putMapParams("scope", "11202");
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String json = httpResponse.getString();
                // An empty body leaves whatever was stored before untouched. The stored data is
                // cleared only by a non-zero code here or by onError.
                if (!TextUtils.isEmpty(json)) {
                    int code = JsonParserUtil.getCode(json);
                    if (code == 0) {
                        String dataObj = JsonParserUtil.getInfoJsonObj(json).toString();
                        // Saved before the entries are parsed, so an entry that throws below still
                        // leaves the data stored.
                        CommonBase.setLocalString("secondScreenLocal", dataObj);

                        JsonObject jsonObject = getJsonFromObj(dataObj);
                        for (Map.Entry<String, JsonElement> stringJsonElementEntry : jsonObject.entrySet()) {
                            JsonElement elementObj = stringJsonElementEntry.getValue();

                            AdModle m = parseJsonToObj(elementObj.getAsJsonObject());

                            if (isValid(m.etime)) {
                                // Only entries whose end time has not passed get their picture
                                // saved, so that isShowAD can later find it cached.
                                FrescoUtils.savePicture(m.picPath, AppContext.getInstance());
                            }
                        }


                    } else {
                        CommonBase.setLocalString("secondScreenLocal", null);
                    }
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                CommonBase.setLocalString("secondScreenLocal", null);
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * json->object
     */
    private AdModle parseJsonToObj(JsonObject subStationObj) {
        AdModle m = new AdModle();

        // Every key read here must be present, including key "169" inside the PIC object. If one
        // is missing, get returns null and the chained call throws.
        String stime = subStationObj.get("startdate").getAsString();
        String etime = subStationObj.get("enddate").getAsString();
        m.etime = etime;
        m.stime = stime;

        String pagetype = subStationObj.get("PAGE_TYPE").getAsString();
        String pagekey = subStationObj.get("PAGE_KEY").getAsString();
        m.pageKey = pagekey;
        m.pageType = pagetype;

        String picPath = subStationObj.get("PIC").getAsJsonObject().get("169").getAsString();
        m.picPath = picPath;

        m.currentJsonObject = subStationObj;
        return m;
    }


    /**
     * 判断一条广告是否过期
     */
    private boolean isValid(String endtime) {
        boolean valid = false;
        try {
            // The end time is counted in seconds since the epoch. With enddate 1000, the ad is
            // valid while the clock reads 999 or 1000 seconds and expired at 1001. A null or
            // non-numeric value throws, is caught, and is treated as expired.
            long etime = Long.parseLong(endtime);
            long nowTime = System.currentTimeMillis() / 1000;
            if(etime >= nowTime) {
                valid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return valid;
    }

    /**
     * 判断是否显示广告
     */
    public boolean isShowAD() {
        String subStationID = "1";

        String data = CommonBase.getLocalString("secondScreenLocal", null);
        if (TextUtils.isEmpty(data)) {
            return false;
        }

        JsonObject jsonObject = getJsonFromObj(data);
        if (jsonObject.has(subStationID)) {
            // Returns true only when entry "1" exists, has not expired and FrescoUtils reports its
            // picture as cached.
            AdModle m = parseJsonToObj(jsonObject.get(subStationID).getAsJsonObject());
            if (isValid(m.etime)) {
                return FrescoUtils.checkedCachePic(m.picPath);
            }
        }

        return false;
    }

    /**
     * 获取广告数据
     */
    public AdModle getAdData() {
        String subStationID = "1";
        String data = CommonBase.getLocalString("secondScreenLocal", null);
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        JsonObject jsonObject = getJsonFromObj(data);

        if (jsonObject.has(subStationID)) {
            // Unlike isShowAD, this makes no expiry or cache check and returns the entry as
            // stored.
            AdModle m = parseJsonToObj(jsonObject.get(subStationID).getAsJsonObject());
            return m;
        }

        return null;
    }

    /**
     * 字符串转换JsonObject
     */
    private JsonObject getJsonFromObj(String data) {
        JsonParser parser = new JsonParser();
        JsonElement je = parser.parse(data);

        return je.getAsJsonObject();
    }

    /**
     * 广告数据model
     */
    public class AdModle {

        String subStation;
        String etime;
        String stime;
        String pageType;
        String pageKey;
        public String picPath;

        /**
         * Keeps the raw entry so callers can read fields that parseJsonToObj does not copy out.
         */
        public JsonObject currentJsonObject;
    }
}
