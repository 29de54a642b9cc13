/*
 * Builds a horizontally scrolling goods header for a ListView from an HListGoodsM, then fills it
 * in from a goods-info request. getView sets the list's bottom margin and binds MyAdapter to the
 * data's goods list. It shows the title row only when both name strings are non-empty, starts the
 * request and adds the header. When the response arrives, onEnd turns each goods entry into a
 * HomeGoodsM with a price, its first picture and its promotion labels, then posts the new list to
 * the adapter through handler. hasTitle is shared between getView and the adapter, which uses it
 * to choose cell padding.
 */
package com.jalvonex.apps.valnodex.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.goods.view.LableModel;
import com.jalvonex.apps.valnodex.goods.view.MyGoodsLabelView;
import com.jalvonex.apps.valnodex.main.data.HListGoodsM;
import com.jalvonex.apps.valnodex.main.data.HomeGoodsM;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.HttpGroupUtils;
import com.jalvonex.apps.valnodex.utils.ImagePathUtils;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.Log;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HeaderHListView extends HeaderViewInterface<HListGoodsM> {

    private final String TAG = "HeaderHListView";

    private View rootView;

    /**
     * Created in getView on the calling thread; it carries the adapter refresh from the response
     * callback back to that thread.
     */
    private Handler handler;

    /**
     * Read by the response callback, so it must be set before the request is sent, as the order of
     * steps in getView ensures.
     */
    private MyAdapter myAdapter;

    /**
     * Decides whether each cell gets top padding; see MyAdapter.getView.
     */
    private boolean hasTitle = false;

    public HeaderHListView(Activity context) {
        super(context);
    }

    @Override
    protected void getView(HListGoodsM hListGoodsM,ListView listView) {
        // Inflated without a parent, so any layout params on the layout's root are dropped; the
        // list's own params are set explicitly below.
        rootView = mInflate.inflate(R.layout.home_page_hlistview,null);

        MyHListView hListView = (MyHListView) rootView.findViewById(R.id.hListView);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DPIUtil.dip2px(hListGoodsM.getBottomSpace());
        hListView.setLayoutParams(layoutParams);

        // Must exist before loadGoodsListInfo sends the request, since onEnd posts through it.
        handler = new Handler();

        List<HomeGoodsM> timeGoodsList = hListGoodsM.getGoodsIdList();
        // The adapter starts with the data's own goods entries, and the parsed response replaces
        // them all at once.
        myAdapter = new MyAdapter(timeGoodsList,mContext);
        hListView.setAdapter(myAdapter);

        TextView tvName = (TextView) rootView.findViewById(R.id.tvName);
        TextView tvNameExtra = (TextView) rootView.findViewById(R.id.tvNameExtra);

        if(!TextUtils.isEmpty(hListGoodsM.getName()) && !TextUtils.isEmpty(hListGoodsM.getNameExtra())){
            rootView.findViewById(R.id.viewName).setVisibility(View.VISIBLE);
            tvName.setText(hListGoodsM.getName());
            tvNameExtra.setText(hListGoodsM.getNameExtra());

            hasTitle = true;
        }else{
            rootView.findViewById(R.id.viewName).setVisibility(View.GONE);

            hasTitle = false;
        }

        loadGoodsListInfo(hListGoodsM.getGoodsIdList());

        listView.addHeaderView(rootView);
    }

    @Override
    public View getHeadView() {
        return rootView;
    }

    //加载横向列表商品的信息
    private void loadGoodsListInfo(List<HomeGoodsM> goodsIdList){
        Map<String,Object> reqParam = new HashMap<>();
        reqParam.put("scope","11202");
        // Uses the locally stored currentLastGeoId, or "3" when none is stored.
        reqParam.put("shippingAddress", CommonBase.getLocalString("currentLastGeoId","3"));
        reqParam.put("withGoodsDesc","0");
        reqParam.put("withExtendsInfo","0");
        reqParam.put("withSaleCatInfo","1");
        reqParam.put("withSavInfo","0");
        reqParam.put("withPicInfo","1");
        reqParam.put("withSpecialInfo","0");
        reqParam.put("withPriceInfo","1");
        reqParam.put("withStockInfo","0");
        reqParam.put("withShippingInfo","0");
        reqParam.put("withOrhterGoodsInfo","0");
        reqParam.put("withPromotionInfo","1");

        List<Map<String,Object>> goodsList = new ArrayList<>();
        // Adds one entry per goods id, in the data's order; an empty list sends an empty
        // goodsList.
        int count = goodsIdList.size();
        for (int i = 0; i < count; i++) {
            Map<String,Object> goodsItem = new HashMap<>();
            goodsItem.put("callType","0");
            goodsItem.put("goodsID",goodsIdList.get(i).getGoodsId());
            goodsItem.put("cartMethod","0");
            goodsItem.put("substationID","1");

            goodsList.add(goodsItem);
        }

        reqParam.put("goodsList",goodsList);

        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.SHOPPING_URL);
        httpSetting.putMapParams("method","getGoodsInfo");
        // The whole parameter map travels as one JSON string under req_str.
        httpSetting.putMapParams("req_str",new Gson().toJson(reqParam));
        httpSetting.setEffect(1);
        httpSetting.setNotifyUser(true);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();

                try {
                    List<HomeGoodsM> timeGoodsList = new ArrayList<>();

                    // A missing field, a body that is not JSON or a price that does not parse
                    // throws into the catch below, so one bad entry drops the whole refresh and
                    // the adapter keeps its current list.
                    JsonObject data = JsonParserUtil.getDataElement(result).getAsJsonObject();
                    JsonArray goodsList = data.get("goodsInfo").getAsJsonArray();
                    for (int i = 0; i < goodsList.size(); i++) {
                        JsonObject goodsItem = goodsList.get(i).getAsJsonObject();

                        String goodsId = goodsItem.get("goodsID").getAsString();
                        String goodsTitle = goodsItem.get("goodsTitle").getAsString();
                        Log.i(TAG,"goodsTitle = "+goodsTitle);

                        JsonObject skuInfo = goodsItem.get("skuInfo").getAsJsonObject();
                        // The original price is used unless the sku is on promotion with
                        // promotionType "1", in which case promotionPrice replaces it.
                        String price = skuInfo.get("theOriginalPrice").getAsString();
                        if(AssertUtil.assertTrue(skuInfo.get("isPromotion").getAsString())) {
                            if ("1".equals(skuInfo.get("promotionType").getAsString())) {
                                price = skuInfo.get("promotionPrice").getAsString();
                            }
                        }
                        // The price is parsed to float and turned back into a string, so "99"
                        // becomes "99.0" before PriceUtil formats it in the adapter.
                        float currentPrice = Float.parseFloat(price);

                        StringBuilder mainPicPath = new StringBuilder();
                        JsonObject picInfo = goodsItem.get("picInfo").getAsJsonObject();
                        JsonArray picPaths = picInfo.get("picPaths").getAsJsonArray();
                        // Only the first picture is used; when there is none, Constant.NOIMAGEPATH
                        // is used instead.
                        if (picPaths.size() > 0) {
                            JsonObject path = picPaths.get(0).getAsJsonObject();
                            mainPicPath.append(path.get("picPath").getAsString());
                        } else {
                            mainPicPath.append(Constant.NOIMAGEPATH);
                        }
                        HomeGoodsM homeGoodsM = new HomeGoodsM(goodsId,mainPicPath.toString(),currentPrice+"",goodsTitle);
                        List<LableModel> lableModels = new ArrayList<>();
                        // Labels are attached only when promotionInfo is present and not JSON
                        // null; otherwise setLableModels is never called for this goods.
                        if (goodsItem.has("promotionInfo")  && !goodsItem.get("promotionInfo").isJsonNull()) {
                            JsonObject promotionInfo = goodsItem.get("promotionInfo").getAsJsonObject();
                            Log.i(TAG, "promotionInfo = " + promotionInfo);
                            if (promotionInfo.has("promotionList") && !promotionInfo.get("promotionList").isJsonNull()) {
                                JsonArray promotionList = promotionInfo.get("promotionList").getAsJsonArray();
                                for (int pi = 0; pi < promotionList.size(); pi++) {
                                    JsonObject promItem = promotionList.get(pi).getAsJsonObject();
                                    // Entries without a promotionType are not filtered here and
                                    // still reach the tag check.
                                    if(promItem.has("promotionType")){
                                        String promotionType = promItem.get("promotionType").getAsString();
                                        Log.i(TAG, "promotionType = " + promotionType);
                                        if("9".equals(promotionType) || "7".equals(promotionType)){//类型9、7的促销不加在列表上
                                            continue;
                                        }
                                    }
                                    // Only entries that carry a promotionTag make a label, and
                                    // every label gets the same red colour.
                                    if (promItem.has("promotionTag")) {
                                        LableModel model = new LableModel();
                                        model.setColor(Color.parseColor("#ff4650"));
                                        model.setText(promItem.get("promotionTag").getAsString());
                                        Log.i(TAG, "LableModel : text = " + model.getText());

                                        if(model.getText() != null && "直降".equals(model.getText())){
                                            //去掉直降标签，只显示其他促销信息
                                        }else{
                                            lableModels.add(model);
                                        }
                                    }
                                }
                            }
                            // Two promotions with the same tag would give two equal labels; this
                            // keeps the first of each, as judged by LableModel.equals.
                            lableModels =  removeDuplicateWithOrder(lableModels);
                            Log.i(TAG, "lableModels  = " + lableModels.toString());
                            homeGoodsM.setLableModels(lableModels);
                        }

                        timeGoodsList.add(homeGoodsM);
                    }

                    // The list is complete before it is posted, so the adapter never shows a
                    // half-parsed result.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            myAdapter.refreshList(timeGoodsList);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On error nothing changes, and the adapter keeps the list it already has.
            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }
        });

        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    //删除集合中重复的元素，保持原有顺序
    private List removeDuplicateWithOrder(List list) {
        List newList = new ArrayList();
        Iterator iterator = list.iterator();
        Object element;
        while (iterator.hasNext()) {
            element = iterator.next();
            if (!newList.contains(element))
                newList.add(element);
        }
        return newList;
    }

    class MyAdapter extends BaseAdapter{
        LayoutInflater layoutInflater;
        List<HomeGoodsM> infoList;

        MyAdapter(List<HomeGoodsM> infoList,Context context){
            this.layoutInflater = LayoutInflater.from(context);
            // Copies into its own list, so refreshList can clear it without touching the caller's
            // list.
            this.infoList = new ArrayList<>();
            this.infoList.addAll(infoList);
        }

        /**
         * Replaces every row at once and redraws; the new list's order becomes the display order.
         */
        void refreshList(List<HomeGoodsM> infoList){
            this.infoList.clear();
            this.infoList.addAll(infoList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int position) {
            return infoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Holder holder ;
            // A new cell stores its child views in a Holder set as its tag, and a recycled cell
            // reads that Holder back, so the tag and the layout must stay in step.
            if(convertView == null){
                convertView = layoutInflater.inflate(R.layout.item_home_hlist,null);
                holder = new Holder();
                holder.draweeView = (SimpleDraweeView) convertView.findViewById(R.id.goodsPic);
                holder.price = (TextView) convertView.findViewById(R.id.goodsPrice);
                holder.title = (TextView) convertView.findViewById(R.id.goodsTitle);
                holder.labelView = (MyGoodsLabelView) convertView.findViewById(R.id.price_lable);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }

            final HomeGoodsM goodsInfo = infoList.get(position);
            // Null or empty labels hide the label view, so a recycled cell does not show another
            // item's labels.
            if(goodsInfo.getLableModels() != null && goodsInfo.getLableModels().size() != 0) {
                holder.labelView.setViewBeans(goodsInfo.getLableModels());
                holder.labelView.setVisibility(View.VISIBLE);
            }else{
                holder.labelView.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(goodsInfo.getPrice())) {
                holder.price.setText("￥ " + PriceUtil.getPrice(goodsInfo.getPrice()));
            }
            holder.title.setText(goodsInfo.getTitle());
            if(!TextUtils.isEmpty(goodsInfo.getPicUrl())) {
                FrescoUtils.setOnlineImage(holder.draweeView, ImagePathUtils.getSmallUrl(goodsInfo.getPicUrl()));
            }else {
                // Clearing the controller keeps a recycled cell from showing the previous item's
                // picture.
                holder.draweeView.setController(null);
            }

            // Set on every bind, so a recycled cell opens the goods it now shows.
            holder.draweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsDetailActivity.startGoodsDetail(mContext,goodsInfo.getGoodsId());
                }
            });

            int rightP;
            // Only the last cell gets 10 dp on the right: with 5 items, position 4 gets rightP 10
            // and positions 0 to 3 get 0, so the gap between cells comes from left padding alone.
            if(getCount() == position+1){
                rightP = 10;
            }else{
                rightP = 0;
            }
            // With a title row above, cells drop their 10 dp top padding; the bottom padding is 15
            // dp in both cases.
            if(hasTitle) {
                convertView.setPadding(DPIUtil.dip2px(10.0f), 0, DPIUtil.dip2px(rightP), DPIUtil.dip2px(15.0f));
            }else {
                convertView.setPadding(DPIUtil.dip2px(10.0f), DPIUtil.dip2px(10.0f), DPIUtil.dip2px(rightP), DPIUtil.dip2px(15.0f));
            }

            return convertView;
        }
    }

    /**
     * Holds one cell's views, found once and kept on that cell's tag.
     */
    class Holder{
        SimpleDraweeView draweeView;
        TextView price,title;
        MyGoodsLabelView labelView;
    }
}
