/*
 * Fetches goods data over HTTP by queuing HttpGroup requests whose results reach the caller
 * through the callbacks. getGoodDetailInfo sends a map of section flags plus one goods entry to
 * the shopping URL and parses the whole reply into a detail output object. getGoodsDec sends a
 * typed input object to the goods URL and extracts only the description string. Both methods
 * serialize their request to JSON under the req_str parameter with method getGoodsInfo. Both
 * report an empty body, an unsuccessful reply or a parse exception as a failure with the same
 * fixed message, and a network error with that error's message.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.data.source;

import android.text.TextUtils;

import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsGetGoodsInfoGoodsListElementI;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsGetGoodsInfoInputData;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoOutputData;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.PropertieModel;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据获取
 */
public class GoodsDetailRemoteDataSource implements GoodsDetailDataSource {

    private final String NO_LOGIN_CODE = "1401";

    /**
     * Serializes the detail request map into the JSON sent as req_str.
     */
    private Gson gson = new Gson();

    private HttpGroup httpGroup;


    private GoodsDetailRemoteDataSource(HttpGroup httpGroup) {
        this.httpGroup = httpGroup;
    }

    /**
     * Each call builds a new instance bound to the given HttpGroup, which queues every request
     * this source makes.
     */
    public static GoodsDetailRemoteDataSource newIntance(HttpGroup httpGroup) {
        GoodsDetailRemoteDataSource INSTANCE = new GoodsDetailRemoteDataSource(httpGroup);
        INSTANCE.setHttpGroup(httpGroup);
        return INSTANCE;
    }


    private void setHttpGroup(HttpGroup httpGroup) {
        this.httpGroup = httpGroup;
    }

    @Override
    public void getGoodDetailInfo(String goodsId, String shippingAddress, final LoadGoodsDetailInfoCallback callback) {
        // Each flag set to "1" asks the server to include that section of goods data in one reply.
        Map<String, Object> reqParam = new HashMap<>();
        reqParam.put("shippingAddress", shippingAddress);//收货地址代码,根据省市区
        reqParam.put("withGoodsDesc", "1");//是否 获取商品详情描述信息
        reqParam.put("withExtendsInfo", "1");//是否获取扩展信息
        reqParam.put("withSaleCatInfo", "1");//是否获取导航分类失败销售分类列表信息
        reqParam.put("withSavInfo", "1");//是否获取商品售后服务信息
        reqParam.put("withPicInfo", "1");//是否获取图片信息
        reqParam.put("withSpecialInfo", "1");//是否 获取促销信息 与 游戏
        reqParam.put("withPriceInfo", "1");//是否获取价格信息
        reqParam.put("withStockInfo", "1");//是否 获取库存信息
        reqParam.put("withShippingInfo", "1");//是否获取配送信息
        reqParam.put("withOrhterGoodsInfo", "1");//是否 获取系列其它商品
        reqParam.put("withPromotionInfo", "1");//是否 获取商品促销信息

        // The request always holds exactly one goods entry, built from the given ID with a fixed
        // substation of 1.
        List<Map<String, Object>> goodsList = new ArrayList<>();
        Map<String, Object> goodsItem = new HashMap<>();
        goodsItem.put("callType", "0");//调用方式  (0-需要订单里面拼装信息(用于我的订单接口) 1-默认)废弃
        goodsItem.put("goodsID", goodsId);//商品ID
        goodsItem.put("cartMethod", "0");//促销游戏调用
        goodsItem.put("substationID", "1");//分站ID
        goodsList.add(goodsItem);
        reqParam.put("goodsList", goodsList);
        // This request notifies the user, unlike the description request below, which sets
        // notifyUser to false.
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setEffect(1);
        httpSetting.setBaseUrl(Constant.SHOPPING_URL);
        httpSetting.setNotifyUser(true);
        httpSetting.putMapParams("method", "getGoodsInfo");
        // The whole parameter map, including the nested goods list, becomes one JSON string.
        httpSetting.putMapParams("req_str", gson.toJsonTree(reqParam).toString());
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                // The checks run in order: empty body, then success flag, then parsing. Each
                // failing step reports the same fixed message, so the caller cannot tell them
                // apart.
                String json = httpResponse.getString();
                if (TextUtils.isEmpty(json)) {
                    callback.onDataNotAvailable("数据异常");
                    return;
                } else {
                    if (JsonParserUtil.isSuccess(json)) {
                        try {
                            // A parse exception is caught below and turned into a failure, so the
                            // callback gets exactly one call per response.
                            GoodsServiceApisGoodsDetailInfoOutputData outputData = GoodsServiceApisGoodsDetailInfoOutputData.getOutputDataByJson(json);
                            callback.onGoodsDecLoaded(outputData);
                        } catch (Exception e) {
                            callback.onDataNotAvailable("数据异常");
                        }
                        return;
                    } else {
                        callback.onDataNotAvailable("数据异常");
                    }
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                // The HttpError message is passed on unchanged; if it is empty, the repository
                // replaces it with its fixed message.
                callback.onDataNotAvailable(httpError.getMessage());
            }
        });
        // Queues the request and returns at once, so the callback runs later from the listener.
        httpGroup.add(httpSetting);
    }


    @Override
    public void getGoodsDec(String goodsId, int reType, final LoadGoodsDecCallback2 callback2) {
        GoodsGetGoodsInfoInputData infoInputData = new GoodsGetGoodsInfoInputData();
        infoInputData.setScope("11202");
        infoInputData.setWithGoodsDesc("1");
        List<GoodsGetGoodsInfoGoodsListElementI> goodsList = new ArrayList<>();
        GoodsGetGoodsInfoGoodsListElementI listElementI = new GoodsGetGoodsInfoGoodsListElementI();
        // goodsId must be a decimal number that fits a long, or Long.valueOf throws before any
        // request is queued.
        listElementI.setGoodsID(Long.valueOf(goodsId));
        // reType is sent as the element's callType.
        listElementI.setCallType(reType);
        listElementI.setSubstationID(1L);
        goodsList.add(listElementI);
        infoInputData.setGoodsList(goodsList);
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.GOODS_URL);
        httpSetting.setEffect(0);
        httpSetting.setNotifyUser(false);
        httpSetting.putMapParams("method", "getGoodsInfo");
        httpSetting.putMapParams("req_str", new Gson().toJson(infoInputData));
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String json = httpResponse.getString();
                if (TextUtils.isEmpty(json)) {
                    callback2.onDataNotAvailable("数据异常");
                    return;
                } else {
                    if (JsonParserUtil.isSuccess(json)) {
                        try {
                            JsonElement data = JsonParserUtil.getDataElement(json);
                            // The description sits at data.goodsInfo[0].goodsDesc.goodsDesc. A
                            // missing member along that path throws, and the catch below turns
                            // that into a failure.
                            JsonArray goodsArray = data.getAsJsonObject().get("goodsInfo").getAsJsonArray();
                            // An empty goodsInfo array is a failure; only the first goods entry is
                            // read.
                            if(goodsArray.size() > 0){
                                String dec = goodsArray.get(0).getAsJsonObject().get("goodsDesc").getAsJsonObject().get("goodsDesc").getAsString();
                                callback2.onGoodsDecLoaded(dec);
                            }else {
                                callback2.onDataNotAvailable("数据异常");
                            }

                        } catch (Exception e) {
                            callback2.onDataNotAvailable("数据异常");
                        }
                        return;
                    } else {
                        callback2.onDataNotAvailable("数据异常");
                    }
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                callback2.onDataNotAvailable(httpError.getMessage());
            }
        });
        httpGroup.add(httpSetting);
    }


    @Override
    public void saveGoodsdec(String goodsId, String dec) {

    }

    @Override
    public void saveGoodsPropertie(List<PropertieModel> propertieModels) {

    }

    @Override
    public void getGoodsPropertie(String goodsId, LoacGoodsPropertieCallback callback) {

    }

}
