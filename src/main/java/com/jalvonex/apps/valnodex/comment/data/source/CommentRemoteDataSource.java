/*
 * Fetches product reviews and score summaries from the server and posts new reviews through the
 * shared HttpGroup request queue. Each public read builds the same review-list request through the
 * private getComments, then parses the body in onEnd with handlerCommentToList,
 * handlerCommentToScore or both. Both parsers return null on any parse failure, which the
 * callbacks report as an error. Posting builds its own request and chooses success, not-logged-in
 * or failure from the response code and err_code. All results arrive asynchronously through the
 * callbacks.
 */
package com.jalvonex.apps.valnodex.comment.data.source;

import android.text.TextUtils;

import com.jalvonex.apps.valnodex.comment.data.CommentItemModel;
import com.jalvonex.apps.valnodex.comment.data.CommentListModel;
import com.jalvonex.apps.valnodex.comment.data.CommentScoreModel;
import com.jalvonex.apps.valnodex.comment.data.GetCommentModelInput;
import com.jalvonex.apps.valnodex.comment.data.SubCommentModelInput;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentRemoteDataSource implements CommentDataSource {
    /**
     * Value of err_code in a failed post response that is reported through noLogin instead of
     * onFail.
     */
    private final String NO_LOGIN_CODE = "1401";

    private HttpGroup httpGroup;
    private Gson gson;
    /**
     * Creates a new instance on every call, so callers that want one shared source must keep the
     * result themselves.
     */
    public static CommentRemoteDataSource newIntance(HttpGroup httpGroup){
        CommentRemoteDataSource INSTANCE = new CommentRemoteDataSource(httpGroup);
        INSTANCE.setHttpGroup(httpGroup);
        return INSTANCE;
    }
    private CommentRemoteDataSource(HttpGroup httpGroup){
        gson = new Gson();
        this.httpGroup = httpGroup;
    }

    private void setHttpGroup(HttpGroup httpGroup){
        this.httpGroup = httpGroup;
    }

    /**
     * Queues a review-list request on the HttpGroup, with the route parameter r set to the list
     * endpoint and the four paging fields added. It returns at once; the listener receives the
     * response later.
     */
    private void getComments(String goodsId, String type, String pageNo, String pageSize,
                             final HttpGroup.OnCommonListener onCommonListener){
        HttpGroup.HttpSetting mHttpSetting = new HttpGroup.HttpSetting();
        mHttpSetting.setNotifyUser(false);
        mHttpSetting.setBaseUrl(Constant.SERVER_URL);
        mHttpSetting.setEffect(0);
        mHttpSetting.putMapParams("r", "api/tReview/list");
        mHttpSetting.putMapParams("goods_id", goodsId);
        mHttpSetting.putMapParams("type", type);
        mHttpSetting.putMapParams("page_no", pageNo);
        mHttpSetting.putMapParams("page_size", pageSize);
        mHttpSetting.setListener(onCommonListener);
        httpGroup.add(mHttpSetting);
    }

    @Override
    public void getGoodsComment(GetCommentModelInput getCommentModelInput, final LoadGoodsCommentCallback callback) {
        getComments(getCommentModelInput.getGoodsId(),
                getCommentModelInput.getType(),
                getCommentModelInput.getPageNo(),
                getCommentModelInput.getPageSize(), new HttpGroup.OnCommonListener() {
                    @Override
                    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                    }

                    @Override
                    public void onEnd(HttpGroup.HttpResponse httpResponse) {
                        // The list is parsed first. A null from either parser sends the same fixed
                        // message and stops, so onCommentGoods only ever receives two non-null
                        // models.
                        CommentListModel l = handlerCommentToList(httpResponse.getString());
                        if(l==null){
                            callback.onDataNotAvailable("数据异常");
                        }else{
                            CommentScoreModel s = handlerCommentToScore(httpResponse.getString());
                            if(s==null){
                                callback.onDataNotAvailable("数据异常");
                            }else{
                                // Keeps at most the first three reviews: a page of 10 becomes 3,
                                // and a page of 2 stays 2. Copying into a new ArrayList passes out
                                // an independent list rather than a subList view of the parsed
                                // one.
                                List<CommentItemModel> itemModels = new ArrayList<CommentItemModel>();
                                if(l.getItemModels().size()>3){
                                    itemModels.addAll(l.getItemModels().subList(0,3));
                                }else{
                                    itemModels.addAll(l.getItemModels());
                                }
                                CommentListModel temp = new CommentListModel(itemModels);
                                callback.onCommentGoods(temp, s);
                            }
                        }
                    }

                    @Override
                    public void onError(HttpGroup.HttpError error) {

                        // Transport failures pass the HttpError message straight through to the
                        // caller.
                        callback.onDataNotAvailable(error.getMessage());
                    }
                });
    }

    @Override
    public void getCommentScore(GetCommentModelInput getCommentModelInput, final LoadCommentScoreCallback callback) {
        // Sends the full list request even though only the score part of the response is used.
        getComments(getCommentModelInput.getGoodsId(),
                getCommentModelInput.getType(),
                getCommentModelInput.getPageNo(),
                getCommentModelInput.getPageSize(), new HttpGroup.OnCommonListener() {
                    @Override
                    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                    }

                    @Override
                    public void onEnd(HttpGroup.HttpResponse httpResponse) {
                        CommentScoreModel s = handlerCommentToScore(httpResponse.getString());
                        if(s==null){
                            callback.onDataNotAvailable("数据异常");
                        }else{
                            callback.onCommentScoreLoaded(s);
                        }

                    }

                    @Override
                    public void onError(HttpGroup.HttpError error) {
                        callback.onDataNotAvailable(error.getMessage());
                    }
                });
    }

    @Override
    public void getComments(GetCommentModelInput getCommentModelInput, final LoadCommentsCallback callback) {
        getComments(getCommentModelInput.getGoodsId(),
                getCommentModelInput.getType(),
                getCommentModelInput.getPageNo(),
                getCommentModelInput.getPageSize(), new HttpGroup.OnCommonListener() {
                    @Override
                    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                    }

                    @Override
                    public void onEnd(HttpGroup.HttpResponse httpResponse) {
                        // An empty comments array still parses to an empty list and is reported as
                        // loaded, not as unavailable.
                        CommentListModel l = handlerCommentToList(httpResponse.getString());
                        if(l==null){
                            callback.onDataNotAvailable("数据异常");
                        }else{
                            callback.onCommentsLoaded(l);
                        }

                    }

                    @Override
                    public void onError(HttpGroup.HttpError error) {
                        callback.onDataNotAvailable(error.getMessage());
                    }
                });
    }

    @Override
    public void saveGetComments(GetCommentModelInput getCommentModelInput, CommentListModel infoElementO) {

    }

    @Override
    public void setCommnet(SubCommentModelInput input, final LoadSubCommentCallback callback) {
        // Unlike the list request, this one is a POST with effect 1, and it leaves user
        // notification at its default.
        HttpGroup.HttpSetting mHttpSetting = new HttpGroup.HttpSetting();
        mHttpSetting.setBaseUrl(Constant.SERVER_URL);
        mHttpSetting.setIsPost(true);
        mHttpSetting.setEffect(1);
        mHttpSetting.putMapParams("r", "api/tReview/new");
        mHttpSetting.putMapParams("goods_id", input.getGoodsId());
        mHttpSetting.putMapParams("comment", input.getCommentContent());
        // The int rank is sent as its decimal string, so 5 becomes "5".
        mHttpSetting.putMapParams("user_rank", input.getCommentRank() + "");
        mHttpSetting.putMapParams("oreder_id", input.getOrderId());
        mHttpSetting.putMapParams("order_items_id", input.getOrderItemId());
        mHttpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                callback.onFail(error.getMessage());
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();
                // A null or empty body counts as a failure before any parsing, so JsonParserUtil
                // never receives an empty body.
                if (TextUtils.isEmpty(result)) {
                    callback.onFail("数据异常");
                    return;
                }

                // A code equal to JsonParserUtil.SUCCESS_FLAG means success; anything else falls
                // through to the err_code check below.
                int code = JsonParserUtil.getCode(result);
                if (code == JsonParserUtil.SUCCESS_FLAG) {
                    callback.onSuccess();
                    return;
                }
                try {
                    // Only an err_code equal to NO_LOGIN_CODE means not logged in. Any other code,
                    // a missing err_code, or a body that is not a JSON object ends in onFail with
                    // the same fixed message.
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.has("err_code")){
                        String errCode = jsonObject.getString("err_code");
                        if(NO_LOGIN_CODE.equals(errCode)){
                            callback.noLogin();
                        }else{
                            callback.onFail("数据异常");
                        }
                    }else {
                        callback.onFail("数据异常");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFail("数据异常");
                }

            }
        });
        // Queued only after the listener is attached, so the response has a handler when it
        // arrives.
        httpGroup.add(mHttpSetting);
    }


    /**
     * Turns each element of the comments array inside the info object into a CommentItemModel,
     * reading comments_time, user_name, comment and comments_rank as strings. Any exception, such
     * as a missing key, a non-object element, a missing comments entry or an unreadable body,
     * discards the whole page and returns null, so one bad item fails them all. If comments exists
     * but is not an array, the result is an empty list.
     */
    private CommentListModel handlerCommentToList(String result) {
        CommentListModel model = null;
        try {

            JsonObject mJsonObject = JsonParserUtil.getInfoJsonObj(result);

            List<CommentItemModel> itemModelList = new ArrayList<>();

            JsonElement comments = mJsonObject.get("comments");
            if (comments.isJsonArray()) {
                JsonArray mJsonArray = comments.getAsJsonArray();

                for (int i = 0; i < mJsonArray.size(); i++) {
                    JsonObject mJsonObjComment = mJsonArray.get(i).getAsJsonObject();
                    String commentTime = mJsonObjComment.get("comments_time").getAsString();
                    String userName = mJsonObjComment.get("user_name").getAsString();
                    String commentContent = mJsonObjComment.get("comment").getAsString();
                    String commentBrak = mJsonObjComment.get("comments_rank").getAsString();
                    CommentItemModel mComment = new CommentItemModel(userName, commentContent, commentTime, commentBrak);
                    itemModelList.add(mComment);
                }

            }

            model = new CommentListModel(itemModelList);
        } catch (Exception e) {
        }
        return model;
    }

    /**
     * Reads the score object inside the info object: allNum, then num and per for each of good,
     * middle and bad. Every value is read as an int and widened to float for the percentages. A
     * missing key, a non-object group or a non-numeric value is caught and makes the method return
     * null.
     */
    private CommentScoreModel handlerCommentToScore(String result) {
        CommentScoreModel model = null;
        try {

            JsonObject mJsonObject = JsonParserUtil.getInfoJsonObj(result);
            JsonObject mJsonScore = mJsonObject.get("score").getAsJsonObject();
            Integer allNum = mJsonScore.get("allNum").getAsInt();

            JsonObject good = mJsonScore.get("good").getAsJsonObject();
            JsonObject middle = mJsonScore.get("middle").getAsJsonObject();
            JsonObject bad = mJsonScore.get("bad").getAsJsonObject();
            Integer goodNum = good.get("num").getAsInt();
            Integer goodPer = good.get("per").getAsInt();
            Integer middleNum = middle.get("num").getAsInt();
            Integer middlePer = middle.get("per").getAsInt();
            Integer badNum = bad.get("num").getAsInt();
            Integer badPer = bad.get("per").getAsInt();

            // The three counts are passed before the three percentages, in the constructor's
            // parameter order.
            model = new CommentScoreModel(allNum,
                    goodNum, middleNum, badNum,
                    goodPer, middlePer, badPer);
        } catch (Exception e) {
        }
        return model;
    }
}
