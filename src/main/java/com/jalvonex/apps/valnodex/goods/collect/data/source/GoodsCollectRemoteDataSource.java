/*
 * Sends the favourites requests through a shared HttpGroup. Each method builds an HttpSetting with
 * the buyer id read from local storage (defaulting to "0"), the fixed scope and favType values,
 * its own endpoint and a listener, and then queues it with httpGroup.add. The reply arrives later
 * in onEnd or onError, which parse the JSON or error and call the matching callback. Cancel and
 * add route error code 4 to noLogin and every other error to onDataNotAvailable. List and check
 * report every error as onDataNotAvailable. All four onReady hooks are empty.
 */
package com.jalvonex.apps.valnodex.goods.collect.data.source;

import android.text.TextUtils;

import com.jalvonex.apps.valnodex.goods.collect.data.GoodsCollectModel;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class GoodsCollectRemoteDataSource implements GoodsCollectDataSource {
    /**
     * Queue that every request is added to; it is set once at construction and shared by all four
     * methods.
     */
    private HttpGroup httpGroup;

    /**
     * The constructor is private, so instances come only from this factory, which makes a new
     * object on each call.
     */
    public static GoodsCollectRemoteDataSource newIntance(HttpGroup httpGroup) {
        return new GoodsCollectRemoteDataSource(httpGroup);
    }

    private GoodsCollectRemoteDataSource(HttpGroup httpGroup) {
        this.httpGroup = httpGroup;
    }

    @Override
    public void getGoodsCollectList(final int pageNo, final int pageSize, final LoadGoodsCollectCallback callback) { //获取收藏列表
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.putMapParams("scope", "11202");
        httpSetting.putMapParams("favType", "1");
        httpSetting.putMapParams("channelType", "1");
        httpSetting.putMapParams("pageSize", pageSize + "");
        httpSetting.putMapParams("pageNo", pageNo + "");
        // The value is read on each call, so a buyer id stored after construction is picked up; if
        // nothing is stored, "0" is sent.
        httpSetting.putMapParams("buyerId", CommonBase.getLocalString("USER_BUYER_ID", "0"));
        httpSetting.setBaseUrl(Constant.AUTH_QUERY_FAVOURITE);
        httpSetting.setIsShowToast(false);
        httpSetting.setIsPost(true);
        httpSetting.setNotifyUser(true);
        httpSetting.setEffect(0);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                // Starts empty, so a blank or unsuccessful reply still ends in
                // onLoadGoodsCollectList with zero items rather than in an error.
                List<GoodsCollectModel> collectModels = new ArrayList<GoodsCollectModel>();
                try {
                    String result = httpResponse.getString();
                    if (!TextUtils.isEmpty(result) && JsonParserUtil.isSuccess(result)) {
                        JsonElement jsonElement = JsonParserUtil.getDataElement(result);
                        // Expects the data element to hold a "rows" array; if the key is missing
                        // or has another shape, an exception is thrown and the catch reports
                        // "数据异常".
                        JsonArray jsonArray = jsonElement.getAsJsonObject().get("rows").getAsJsonArray();
                        int count = jsonArray.size();
                        JsonObject temp;
                        for (int i = 0; i < count; i++) {
                            temp = jsonArray.get(i).getAsJsonObject();
                            // Each row's favId, favPic, favPrice and favName become the model's
                            // id, picture, price and title. If one row lacks a field, the
                            // exception drops the whole page, not just that row.
                            String goodsId = temp.get("favId").getAsString();
                            String goodsPic = temp.get("favPic").getAsString();
                            String goodsPrice = temp.get("favPrice").getAsString();
                            String goodsTitle = temp.get("favName").getAsString();
                            GoodsCollectModel collectModel = new GoodsCollectModel(goodsId, goodsPic, goodsPrice, goodsTitle);
                            collectModels.add(collectModel);
                        }
                    }
                    // Called once per response, after all rows are parsed, with either the filled
                    // list or the empty one.
                    callback.onLoadGoodsCollectList(collectModels);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDataNotAvailable("数据异常");
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                // The error message is passed on unchanged; the repository replaces an empty one.
                callback.onDataNotAvailable(httpError.getMessage());
            }
        });
        httpGroup.add(httpSetting);
    }

    @Override
    public void cancelGoodsCollect(final String goodsId, final LoadCancelCollectCallback callback) {
        //取消收藏
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.AUTH_CANCEL_COLLECT);
        httpSetting.setEffect(1);
        httpSetting.putMapParams("buyerId", CommonBase.getLocalString("USER_BUYER_ID", "0"));
        httpSetting.putMapParams("favType", "1");
        httpSetting.putMapParams("favId", goodsId);
        httpSetting.putMapParams("scope", "11202");
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();
                // Success needs a non-empty body that JsonParserUtil.isSuccess accepts; any other
                // reply becomes the generic "操作失败".
                if (!TextUtils.isEmpty(result) && JsonParserUtil.isSuccess(result)) {
                    callback.onCancelSuccess();
                } else {
                    callback.onDataNotAvailable("操作失败");
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                // Error code 4 is sent to noLogin; every other code passes its message to
                // onDataNotAvailable.
                if (httpError.getErrorCode() == 4) {
                    callback.noLogin();
                } else {
                    callback.onDataNotAvailable(httpError.getMessage());
                }
            }
        });
        httpGroup.add(httpSetting);
    }

    @Override
    public void addCollectByDetail(String goodId, String goodTitle, String goodsPictureUrl, String favPrice, final LoadCollectCallback loadCollect) {
        // The buyer id is read once, before the request is built.
        String buyerId = CommonBase.getLocalString("USER_BUYER_ID", "0");
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.AUTH_COLLECT);
        httpSetting.putMapParams("buyerId", buyerId);
        httpSetting.putMapParams("favType", "1");
        httpSetting.putMapParams("favName", goodTitle);
        httpSetting.putMapParams("favId", goodId);
        httpSetting.putMapParams("favPic", goodsPictureUrl);
        httpSetting.putMapParams("favPrice", favPrice);
        httpSetting.putMapParams("scope", "11202");
        // Unlike the cancel and check requests, this request is marked as a POST.
        httpSetting.setIsPost(true);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();
                if (!TextUtils.isEmpty(result) && JsonParserUtil.isSuccess(result)) {
                    // The add request has the same success test as cancel: a non-empty body that
                    // isSuccess accepts.
                    loadCollect.onCollectSuccess();
                } else {
                    loadCollect.onDataNotAvailable("操作失败");
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                // Same split as cancel: error code 4 goes to noLogin, and every other code goes to
                // onDataNotAvailable.
                if (httpError.getErrorCode() == 4) {
                    loadCollect.noLogin();
                } else {
                    loadCollect.onDataNotAvailable(httpError.getMessage());
                }
            }
        });
        httpGroup.add(httpSetting);
    }

    @Override
    public void checkCollect(String goodsId, final CheckCollectCallback callback) {
        String buyerId = CommonBase.getLocalString("USER_BUYER_ID", "0");
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.AUTH_CHECK_COLLECT);
        httpSetting.setEffect(0);
        httpSetting.setNotifyUser(false);
        httpSetting.putMapParams("buyerId", buyerId);
        httpSetting.putMapParams("favType", "1");
        httpSetting.putMapParams("favId", goodsId);
        httpSetting.putMapParams("scope", "11202");
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            // 检查是否收藏
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    Integer isCollect;
                    // Unlike the other handlers, this one parses the body without an empty or
                    // isSuccess check. Any exception from parsing, a non-object data element or a
                    // missing isMyFavourite key is caught below and reported as "数据异常".
                    JsonElement jsonElement = JsonParserUtil.getDataElement(httpResponse.getString());
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    // Only the exact string "Y" maps to 1; any other value, such as "N" or "y",
                    // maps to 0.
                    if ("Y".equals(jsonObject.get("isMyFavourite").getAsString())) {
                        isCollect = 1;
                    } else {
                        isCollect = 0;
                    }
                    // The 1 or 0 is turned into a string and passed to AssertUtil.assertTrue, and
                    // its boolean result is what onCollectLoaded receives.
                    callback.onCollectLoaded(AssertUtil.assertTrue(isCollect.toString()));
                } catch (Exception e) {
                    callback.onDataNotAvailable("数据异常");
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                // Network errors give no noLogin path here; every error reaches onDataNotAvailable
                // with its message.
                callback.onDataNotAvailable(httpError.getMessage());
            }
        });
        httpGroup.add(httpSetting);
    }
}
