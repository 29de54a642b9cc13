/*
 * Holds the parameters of a goods search request and flattens them into a string map for sending.
 * Callers fill the public fields, then call map(), which copies only the non-empty ones.
 * channelType and scope are private and keep their preset values, so they are always in the
 * result.
 */
package com.jalvonex.apps.valnodex.goods.goodsList.data;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品检索请求参数
 * <p/>
 */
public class GoodsListInput {

    private String channelType = "1";
    private String scope = "11202";
    public String key;
    public String catIds;
    public String brandIds;
    public String specialIds;
    public String promotionIds;
    public String sort;
    public String geoId;
    public String orderType;
    public String pageno;
    public String pagesize;

    // 只放入非空的参数
    public Map<String, String> map() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both are left out,
        // while a value of a single space is still sent. Example: with only key set to "tv" and
        // pageno to "1", the map holds key, pageno, channelType and scope.
        HashMap<String, String> tMap = new HashMap<String, String>();

        if (!TextUtils.isEmpty(key)) {
            tMap.put("key", key);
        }

        if (!TextUtils.isEmpty(catIds)) {
            tMap.put("catIds", catIds);
        }
        if (!TextUtils.isEmpty(brandIds)) {
            tMap.put("brandIds", brandIds);
        }
        if (!TextUtils.isEmpty(specialIds)) {
            tMap.put("specialIds", specialIds);
        }
        if (!TextUtils.isEmpty(channelType)) {
            tMap.put("channelType", channelType);
        }
        if (!TextUtils.isEmpty(promotionIds)) {
            tMap.put("promotionIds", promotionIds);
        }
        if (!TextUtils.isEmpty(sort)) {
            tMap.put("sort", sort);
        }

        if (!TextUtils.isEmpty(scope)) {
            tMap.put("scope", scope);
        }
        if (!TextUtils.isEmpty(geoId)) {
            tMap.put("geoId", geoId);
        }
        if (!TextUtils.isEmpty(orderType)) {
            tMap.put("orderType", orderType);
        }
        if (!TextUtils.isEmpty(pageno)) {
            tMap.put("pageno", pageno);
        }
        if (!TextUtils.isEmpty(pagesize)) {
            tMap.put("pagesize", pagesize);
        }
        return tMap;
    }
}
