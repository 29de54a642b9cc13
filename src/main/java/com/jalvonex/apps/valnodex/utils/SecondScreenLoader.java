/*
 * Downloads per-station advertisement data through DirUpdataService, caches the returned info JSON
 * under "secondScreenLocal", and pre-downloads the picture of every entry whose end time has not
 * yet passed. isShowAD and getScreenEntity later reread that cache and look up the entry under the
 * stored "stationLocal" id (default "1"). The cache is a JSON object keyed by station id, and each
 * value holds startdate, enddate, PAGE_TYPE, PAGE_KEY and a PIC object. Until getScreenData has
 * succeeded once, both readers find no data.
 */
package com.jalvonex.apps.valnodex.utils;

import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.jalvonex.apps.valnodex.service.DirUpdataService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SecondScreenLoader {
    /**
     * The service runs the network and image requests on this loader's behalf.
     */
    private DirUpdataService dirUpdataService;

    /**
     * @describe 传入dirUpdataService:目的是在service中执行相关的方法
     */
    public SecondScreenLoader(DirUpdataService dirUpdataService) {
        this.dirUpdataService = dirUpdataService;
    }

    /***
     * @describe 拉取所有的所有站点广告数据信息，并缓存到本地
     */
    public void getScreenData() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("r", "api/tHome/phoneADsData");
        param.put("scope", "11202");
        dirUpdataService.execute(Constant.SERVER_URL, false, param, null, new HttpGroup.OnEndListener() {
            @Override
            public void onEnd(HttpResponse httpresponse) {
                // Only code 0 replaces the cache. Any other code keeps the previously cached data.
                if (httpresponse.getResultObject().getCode() == 0) {
                    // Only the info part of the response body is cached, not the whole body.
                    String info = JsonParserUtil.getInfoJsonObj(httpresponse.getResultObject().getContent()).toString();
                    // 缓存数据到本地
                    persistenceDataToLocal(info);
                }

            }
        }, new HttpGroup.OnParseListener() {
            @Override
            public Entity onParse(String body) {
                // The raw body is kept as content so that onEnd can extract the info part itself.
                Entity entity = new Entity();
                entity.setCode(JsonParserUtil.getCode(body));
                entity.setContent(body);
                return entity;
            }
        }, false);

    }

    /**
     * @describe 持久化数据到本地
     */
    private void persistenceDataToLocal(String data) {
        // The cache is written before the entries are parsed, so it is saved even if a malformed
        // entry throws later in the loop.
        AppContext.getInstance().setLocalString("secondScreenLocal", data);
        Set<Map.Entry<String, JsonElement>> allEntry = getJsonFromObj(data).entrySet();

        for (Iterator<Map.Entry<String, JsonElement>> iterator = allEntry.iterator(); iterator.hasNext();) {
            final Map.Entry<String, JsonElement> entry = iterator.next();
            // Every value must be a JSON object; getAsJsonObject throws for anything else and
            // stops the loop.
            final JsonObject stationJsonObj = entry.getValue().getAsJsonObject();
            final SecondScreenEntity secondScreenEntity = parseJsonToObj(stationJsonObj);

            // 如果时间有效，则缓存图片
            if (this.isValid(secondScreenEntity.getEtime())) {
                dirUpdataService.executeImage(secondScreenEntity.getPicPath(), new HttpGroup.OnEndListener() {
                    @Override
                    public void onEnd(HttpResponse httpresponse) {

                    }
                });
            }
        }

    }

    /**
     * @describe 将站点广告的JsonObject解析为实体
     */
    private SecondScreenEntity parseJsonToObj(JsonObject subStationObj) {
        SecondScreenEntity secondScreenEntity = new SecondScreenEntity();
        // 解析字段
        final String stime = subStationObj.get("startdate").getAsString();
        final String etime = subStationObj.get("enddate").getAsString();
        secondScreenEntity.setEtime(etime);
        secondScreenEntity.setStime(stime);

        final String pageType = subStationObj.get("PAGE_TYPE").getAsString();
        final String pageKey = subStationObj.get("PAGE_KEY").getAsString();
        secondScreenEntity.setPageKey(pageKey);
        secondScreenEntity.setPageType(pageType);

        // 解析当前的图片地址
        secondScreenEntity.setPicPath(subStationObj.get("PIC").getAsJsonObject().get("169").getAsString());
        
        // 保存当前的JsonObject以便后续使用
        secondScreenEntity.setCurrentJsonObject(subStationObj);
        
        return secondScreenEntity;
    }

    /**
     * @describe 判断结束时间是否是有效时间:true是,false否
     * @param endTime
     * @return boolean
     */
    private boolean isValid(String endTime) {
        boolean result = false;
        try {
            // An end time that is not numeric, including an empty string, is caught and treated as
            // invalid.
            final long endTimeLong = Long.parseLong(endTime);
            // The end time is read as seconds, so milliseconds are divided by 1000 before
            // comparing. The end second itself still counts: at now = 1,000,000 s, an end of
            // 1,000,000 is valid and 999,999 is not. startdate is never checked.
            if (endTimeLong >= System.currentTimeMillis() / 1000) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @describe 是否显示广告:true显示，false不显示 判断依据:当前的json数据对应的stationid有结束时间且在当
     *           前时间内就显示图片，又json对应的图片文件是否存在
     * @return boolean
     */
    public boolean isShowAD() {
        // 默认不显示
        boolean result = false;

        final String subStationID = AppContext.getInstance().getLocalString("stationLocal", "1");
        String localData = AppContext.getInstance().getLocalString("secondScreenLocal", null);
        // No cache, or no entry for this station, means no ad.
        if (localData == null || !getJsonFromObj(localData).has(subStationID)) {
            return false;
        }
        final SecondScreenEntity currentEntity = parseJsonToObj(getJsonFromObj(localData).get(subStationID)
                .getAsJsonObject());
        if (isValid(currentEntity.getEtime())) {
            // 如果文件存在，且文件长度大于100
            File cacheImageFile = FileUtils.getCatchFileByUrl(currentEntity.getPicPath());
            // A cached file of 100 bytes or fewer counts as missing, the same as no file.
            if (cacheImageFile.exists() && cacheImageFile.length() > 100) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;

    }

    /**
     * @describe 获取当前站点的广告实例信息
     * @return SecondScreenEntity
     */
    public SecondScreenEntity getScreenEntity() {

        final String subStationID = AppContext.getInstance().getLocalString("stationLocal", "1");
        final String localData = AppContext.getInstance().getLocalString("secondScreenLocal", null);
        SecondScreenEntity currentEntity = null;
        // 如果包含当前的站点ID，则解析数据获取相关字段
        if (localData != null && getJsonFromObj(localData).has(subStationID)) {
            currentEntity = parseJsonToObj(getJsonFromObj(localData).get(subStationID).getAsJsonObject());
        }
        return currentEntity;
    }

    /**
     * @describe 获取json对象
     * @param data
     * @return JsonObject
     */
    private JsonObject getJsonFromObj(String data) {
        JsonParser parser = new JsonParser();
        // Malformed JSON makes parse throw, and a top-level array or primitive makes
        // getAsJsonObject throw.
        JsonElement element = parser.parse(data);
        JsonObject obj = element.getAsJsonObject();
        return obj;
    }
}
