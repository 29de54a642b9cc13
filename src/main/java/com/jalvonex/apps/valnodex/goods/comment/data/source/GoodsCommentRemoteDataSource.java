/*
 * Queues a GET request on an HttpGroup with paging, flag and buyer parameters. When the request
 * ends, it parses the JSON response into GoodsCommentModel objects. Success and every failure are
 * reported through the caller's LoadGoodsCommentCallback.
 */
package com.jalvonex.apps.valnodex.goods.comment.data.source;

import android.text.TextUtils;

import com.jalvonex.apps.valnodex.goods.comment.data.GoodsCommentModel;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class GoodsCommentRemoteDataSource implements GoodsCommentDataSource{

    private HttpGroup httpGroup;


    /**
     * The constructor is private, so instances come only through this factory.
     */
    public static GoodsCommentRemoteDataSource newIntance(HttpGroup httpGroup){
        return new GoodsCommentRemoteDataSource(httpGroup);
    }

    private GoodsCommentRemoteDataSource(HttpGroup httpGroup){
        this.httpGroup = httpGroup;
    }


    @Override
    public void getGoodsCommentList(int pageNo, int pageSize,String flag, final LoadGoodsCommentCallback callback) {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.SERVER_URL);
        httpSetting.setIsPost(false);
        // The "r" parameter carries the API route path.
        httpSetting.putMapParams("r", "api/TReview/myReview");
        // The int paging values are turned into strings by concatenating them with "".
        httpSetting.putMapParams("page_size", pageSize + "");
        httpSetting.putMapParams("page_no", pageNo + "");
        httpSetting.putMapParams("flag",flag);
        httpSetting.putMapParams("scope", "11202");
        // The buyer id is read through CommonBase.getLocalString, with "0" as its default
        // argument.
        httpSetting.putMapParams("buyerId", CommonBase.getLocalString("USER_BUYER_ID", "0"));

        httpSetting.setBaseUrl(Constant.SERVER_URL);
        httpSetting.setIsShowToast(false);
        httpSetting.setIsPost(false);
        httpSetting.setNotifyUser(true);
        httpSetting.setEffect(0);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();
                try{
                    // An empty or null body is reported as a data error, and nothing is parsed.
                    if(TextUtils.isEmpty(result)){
                        callback.onDataNotAvailable("数据异常");
                        return;
                    }
                    // Only a response code of 0 continues to parsing; any other code becomes the
                    // same data error.
                    int code = JsonParserUtil.getCode(result);
                    if(code != 0){
                        callback.onDataNotAvailable("数据异常");
                        return;
                    }
                    JsonObject jsonObject = JsonParserUtil.getInfoJsonObj(result);
                    // The info object must hold a GOODS_LIST array, or the exception path below
                    // reports an error.
                    JsonArray jsonArray = jsonObject.get("GOODS_LIST").getAsJsonArray();
                    // The initial capacity is preset to the array length, since exactly one model
                    // is added per element.
                    ArrayList<GoodsCommentModel>commentItems = new ArrayList<>(jsonArray.size());
                    for(int i = 0; i < jsonArray.size(); i++){
                        JsonObject itemJsonObject = jsonArray.get(i).getAsJsonObject();
                        // If a key is missing, Gson's get returns null and getAsString throws. The
                        // catch below then reports the whole page as unavailable, not a partial
                        // list.
                        String goodsId = itemJsonObject.get("GOODS_ID").getAsString();
                        String orderId = itemJsonObject.get("ORDER_ID").getAsString();
                        String itemid = itemJsonObject.get("ITEM_ID").getAsString();
                        String goodsName = itemJsonObject.get("GOODS_NAME").getAsString();
                        String goodsPic = itemJsonObject.get("PIC").getAsString();
                        GoodsCommentModel goodsCommentModel = new GoodsCommentModel(goodsId,orderId,itemid,goodsName,goodsPic);
                        commentItems.add(goodsCommentModel);
                    }
                    // An empty GOODS_LIST arrives here as an empty list, not as an error.
                    callback.onLoadGoodsCommentList(commentItems);
                }catch (Exception e){
                    e.printStackTrace();
                    callback.onDataNotAvailable("数据异常");
                }
            }



            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                // Transport failures pass the HttpGroup error message straight through.
                callback.onDataNotAvailable(error.getMessage());
            }
        });
        // Adding the setting hands the request to HttpGroup; the callback runs later from the
        // listener.
        httpGroup.add(httpSetting);
    }

}
