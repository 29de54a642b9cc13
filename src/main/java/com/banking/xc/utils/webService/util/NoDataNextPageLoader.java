/*
 * Loads a search result list page by page through POST requests, rewriting the page number inside
 * the JSON "req_str" parameter before each load. When a load fails with JSON code 5007 while no
 * products are held, it hides the list and fills a recommendation view from BfdAgent.recommend,
 * keyed by station name, user id and the search text. Any completed response hides that view again
 * and reshows the list. Clicks on recommended items send BfdAgent feedback and hand the goods id
 * to an optional callback. All view changes go through the activity's post.
 */
package com.banking.xc.utils.webService.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.valnodex.bean.mvc.appSearch.input.MvcAppSearchInputData;

import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.valnodex.faster.db.persistance.SubStationReader;
import com.baifendian.mobile.BfdAgent;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.utils.NextPageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnodex.app.core.R;
import com.jalvonex.apps.valnodex.utils.RecommendationView;
import com.jalvonex.apps.valnodex.utils.CommonBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor requires params to hold a "req_str" JSON that Gson can read as
 * MvcAppSearchInputData, and youLikeView to contain R.id.recommendationView.
 */
public abstract class NoDataNextPageLoader extends NextPageLoader {
    /**
     * Read once from req_str at construction and sent as "_searchKey" with the recommendation
     * request.
     */
    protected String searchMsg;
    /**
     * Optional; when null, a click on a recommended item only sends feedback.
     */
    private NoDataNextPageLoader.NoDataItemClickCallBack noDataItemClickCallBack;
    /**
     * Shown in place of the list's grandparent when there is no data, and hidden again in onEnd.
     */
    private View youLikeView;
    private RecommendationView recommendationView;

    /**
     * The field is read when an item is clicked, so setting it after the recommendations are bound
     * still takes effect.
     */
    public void setNoDataItemClickCallBack(NoDataNextPageLoader.NoDataItemClickCallBack noDataItemListener) {
        this.noDataItemClickCallBack = noDataItemListener;
    }

    /**
     * Runs handleParamsBeforeLoading before getParams, so that adjustment is in the map that gets
     * sent. For example, req_str {"a":1,"p":1} with pageNumParamKey "p" and pageNum 3 is sent as
     * {"a":1,"p":3}.
     */
    protected void loading() {
        this.handleParamsBeforeLoading();
        HttpGroup.HttpSetting myUrlParam = new HttpGroup.HttpSetting();
        Map lengthCondition = this.getParams();
        String req_str = (String)lengthCondition.get("req_str");
        // Without req_str the parameters are sent unchanged and carry no page number.
        if(req_str != null) {
            JsonParser start = new JsonParser();
            JsonElement end = start.parse(req_str);
            JsonObject Jsonobj = end.getAsJsonObject();
            Jsonobj.remove(this.pageNumParamKey);
            // The page number is written as a JSON number, not as a string.
            Jsonobj.addProperty(this.pageNumParamKey, Integer.valueOf(this.pageNum));
            // Overwrites req_str in the map, so this request carries the current page.
            lengthCondition.put("req_str", Jsonobj.toString());
        }

        myUrlParam.setMapParams(lengthCondition);
        myUrlParam.setListener(this);
        myUrlParam.setIsShowToast(false);
        myUrlParam.setIsPost(true);
        myUrlParam.setNotifyUser(this.httpNotifyUser);
        myUrlParam.setBaseUrl(this.baseUrl);
        // Only the first load, and only when isEffect is set, uses effect 1 with error dialog type
        // 4; every later page uses 0 and 5.
        if(this.firstLoad && this.isEffect) {
            myUrlParam.setEffect(1);
            myUrlParam.setAlertErrorDialogType(4);
        } else {
            myUrlParam.setEffect(0);
            myUrlParam.setAlertErrorDialogType(5);
        }

        // Cleared before the request is queued, so later loads take the else branch even if this
        // one fails.
        this.firstLoad = false;
        // The request runs through httpGroup, and its onError and onEnd come back here because the
        // listener is this loader.
        this.httpGroup.add(myUrlParam);
    }

    public NoDataNextPageLoader(MyBaseActivity myBaseActivity, AdapterView adapterView, View loadingView, View youLikeView, String baseUrl, Map<String, String> params) {
        super(myBaseActivity, adapterView, loadingView, baseUrl, params);
        // Throws if req_str is absent or is not JSON of that shape.
        MvcAppSearchInputData mMvcAppSearchInputData = (MvcAppSearchInputData)(new Gson()).fromJson((String)params.get("req_str"), MvcAppSearchInputData.class);
        this.searchMsg = mMvcAppSearchInputData.getInput();
        this.youLikeView = youLikeView;
        // Looked up once, here, and used later when recommendations are bound.
        this.recommendationView = (RecommendationView)youLikeView.findViewById(R.id.recommendationView);
    }

    public void onError(HttpGroup.HttpError httpError) {
        super.onError(httpError);
        // Only code 5007 with an empty product list switches to recommendations. A failure after
        // products were loaded leaves the list on screen.
        if(httpError.getJsonCode() == 5007 && this.myBaseActivity != null && this.getAllProductList().size() == 0) {
            this.showIfNoData();
        }

    }

    /**
     * Any completed response switches back to the list: the recommendation view goes GONE (8) and
     * the list's grandparent becomes VISIBLE (0), when the list is attached two levels deep.
     */
    public void onEnd(HttpGroup.HttpResponse controller) {
        super.onEnd(controller);
        if(this.myBaseActivity != null) {
            this.myBaseActivity.post(new Runnable() {
                public void run() {
                    NoDataNextPageLoader.this.youLikeView.setVisibility(8);
                    if(NoDataNextPageLoader.this.adapterView != null && NoDataNextPageLoader.this.adapterView.getParent() != null && NoDataNextPageLoader.this.adapterView.getParent().getParent() != null)
                        ((ViewGroup)NoDataNextPageLoader.this.adapterView.getParent().getParent()).setVisibility(0);
                }
            });
        }

    }

    /**
     * Builds the recommendation parameters and posts a step that swaps the views and then asks
     * BfdAgent for recommendations.
     */
    private void showIfNoData() {
        // Final so the nested callbacks can reuse "loc" and "uid" when they send click feedback.
        final HashMap params = new HashMap();
        SubStationReader reader = new SubStationReader(new DatabaseReader(this.myBaseActivity.getContentResolver()));
        // The station ID saved under "stationLocal" (default empty) is turned into a name by
        // reading from the content resolver.
        String subStationName = reader.getSubStationNameByID(CommonBase.getLocalString("stationLocal", ""));
        params.put("loc", subStationName);
        params.put("uid", CommonBase.getLocalString("USER_BUYER_ID", ""));
        params.put("_searchKey", this.searchMsg);
        this.myBaseActivity.post(new Runnable() {
            public void run() {
                // Reverses onEnd: the recommendation view becomes VISIBLE and the list's
                // grandparent GONE, skipped when the list is not attached two levels deep.
                NoDataNextPageLoader.this.youLikeView.setVisibility(0);
                if(NoDataNextPageLoader.this.adapterView != null && NoDataNextPageLoader.this.adapterView.getParent() != null && NoDataNextPageLoader.this.adapterView.getParent().getParent() != null)
                    ((ViewGroup)NoDataNextPageLoader.this.adapterView.getParent().getParent()).setVisibility(8);
                BfdAgent.recommend(NoDataNextPageLoader.this.myBaseActivity, "rec_9BEA5F0E_9509_03F1_186D_FC7BBDCD47D3", params, new com.baifendian.mobile.BfdAgent.Runnable() {
                    public void run(final String commonid, JSONArray jsonArray) {
                        // Final and shared with the click listener, which indexes it by the
                        // clicked position.
                        final ArrayList recommendationGoodsBeans = new ArrayList();

                        int i;
                        try {
                            // Each item must have a "goodsid" array, whose first element is used,
                            // plus "iid", "name", "img" and "price". The price gets a fixed
                            // character prefixed before it is shown.
                            for(i = 0; i < jsonArray.length(); ++i) {
                                JSONObject e = jsonArray.getJSONObject(i);
                                recommendationGoodsBeans.add(new RecommendationView.RecommendationGoodsBean(e.getJSONArray("goodsid").get(0).toString(), e.getString("iid"), e.getString("name"), e.getString("img"), "\uffe5" + e.getString("price")));
                            }
                        } catch (JSONException ignored) {
                            // stop at the first malformed item and keep what was parsed
                        }

                        // Binding is posted through the activity like the other view changes, and
                        // is skipped when the activity is null.
                        if(NoDataNextPageLoader.this.myBaseActivity != null) {
                            NoDataNextPageLoader.this.myBaseActivity.post(new Runnable() {
                                public void run() {
                                    // The limit of 9 is set before bindDataToView so that it
                                    // applies to this data.
                                    NoDataNextPageLoader.this.recommendationView.setMaxGoodsNum(9);
                                    NoDataNextPageLoader.this.recommendationView.setTitle("猜你喜欢");
                                    NoDataNextPageLoader.this.recommendationView.bindDataToView(recommendationGoodsBeans);
                                    NoDataNextPageLoader.this.recommendationView.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
                                        public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
                                            // The position indexes recommendationGoodsBeans
                                            // directly, so the view's items must be in the same
                                            // order as the list.
                                            RecommendationView.RecommendationGoodsBean rgb = (RecommendationView.RecommendationGoodsBean)recommendationGoodsBeans.get(position);
                                            Map map = new HashMap();
                                            // Feedback carries loc and uid but not the search key,
                                            // together with the item's skuID.
                                            map.put("loc", params.get("loc"));
                                            map.put("uid", params.get("uid"));
                                            BfdAgent.onFeedback(NoDataNextPageLoader.this.myBaseActivity, commonid, rgb.skuID, map);
                                            if(NoDataNextPageLoader.this.noDataItemClickCallBack != null) {
                                                NoDataNextPageLoader.this.noDataItemClickCallBack.itemClickCallBack(((RecommendationView.RecommendationGoodsBean)recommendationGoodsBeans.get(position)).goodsID);
                                            }

                                        }
                                    });
                                }
                            });
                        }

                    }
                });
            }
        });
    }

    /**
     * Receives the goodsID of the clicked recommended item, not its skuID.
     */
    public interface NoDataItemClickCallBack {
        void itemClickCallBack(String goodsId);
    }
}
