/*
 * Builds a list header showing an optionally titled, horizontally scrolling row of goods. The row
 * is first filled from the goods list carried in HListGoodsCat, then replaced by ranking goods
 * fetched over HTTP. getView inflates the row, installs MyAdapter and starts loadGoodsListInfo;
 * the request's onEnd parses the response and posts MyAdapter.refreshList through the Handler
 * created in getView. The hasTitle flag, set in getView before the header is added, is read by
 * MyAdapter.getView to choose each item's top padding. If the request fails or its response cannot
 * be parsed, the initially supplied goods stay on screen.
 */
package com.jalvonex.apps.valnodex.main.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.BaseGoodsInfo;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.main.data.HListGoodsCat;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.HttpGroupUtils;
import com.jalvonex.apps.valnodex.utils.ImagePathUtils;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderHListViewCat extends HeaderViewInterface<HListGoodsCat> {


    private View rootView;
    private MyAdapter myAdapter;
    /**
     * Created in getView and used by the response callback to run the adapter refresh on the
     * thread that created it.
     */
    private Handler handler;
    /**
     * True only when both title strings are non-empty; MyAdapter uses it to drop the 10 dp top
     * padding of items while the title bar is shown.
     */
    private boolean hasTitle = false;

    public HeaderHListViewCat(Activity context) {
        super(context);
    }

    @Override
    protected void getView(HListGoodsCat hListGoodsCat, ListView listView) {
        rootView = mInflate.inflate(R.layout.home_page_hlistview,null);
        MyHListView hListView = (MyHListView) rootView.findViewById(R.id.hListView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // getBottomSpace is treated as dp and converted to pixels for the margin below the row.
        layoutParams.bottomMargin = DPIUtil.dip2px(hListGoodsCat.getBottomSpace());
        hListView.setLayoutParams(layoutParams);
        // Must exist before loadGoodsListInfo starts, since its callback posts through this
        // handler; the no-argument constructor binds it to the Looper of the thread running
        // getView.
        handler = new Handler();
        List<BaseGoodsInfo> timeGoodsList = hListGoodsCat.getGoodsIdList();
        // The adapter shows the supplied goods until a successful request result replaces them.
        myAdapter = new MyAdapter(timeGoodsList, mContext);
        hListView.setAdapter(myAdapter);
        TextView tvName = (TextView) rootView.findViewById(R.id.tvName);
        TextView tvNameExtra = (TextView) rootView.findViewById(R.id.tvNameExtra);
        // The title bar is shown only when both the name and its extra text are non-empty; if
        // either is empty the whole bar is hidden.
        if (!TextUtils.isEmpty(hListGoodsCat.getName()) && !TextUtils.isEmpty(hListGoodsCat.getNameExtra())){
            rootView.findViewById(R.id.viewName).setVisibility(View.VISIBLE);
            tvName.setText(hListGoodsCat.getName());
            tvNameExtra.setText(hListGoodsCat.getNameExtra());
            hasTitle = true;
        }else {
            rootView.findViewById(R.id.viewName).setVisibility(View.GONE);
            hasTitle = false;
        }
        // Started only after the adapter and handler exist, because the asynchronous response uses
        // both.
        loadGoodsListInfo(hListGoodsCat.getGoodsClassId());
        listView.addHeaderView(rootView);
    }

    @Override
    public View getHeadView() {
        return rootView;
    }

    class MyAdapter extends BaseAdapter {
        LayoutInflater layoutInflater;
        List<BaseGoodsInfo> infoList;
         /**
          * Copies the items into its own list, so refreshList's clear never touches the caller's
          * list; a null list would make addAll throw NullPointerException.
          */
         MyAdapter(List<BaseGoodsInfo> infoList, Context context) {
            this.layoutInflater = LayoutInflater.from(context);
            this.infoList = new ArrayList<>();
            this.infoList.addAll(infoList);
        }

        /**
         * Replaces the contents in place and notifies the list view; here it is called through the
         * handler, so the change happens on the handler's thread.
         */
        void refreshList(List<BaseGoodsInfo> infoList){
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null){
                convertView = layoutInflater.inflate(R.layout.item_home_hlist_cat,null);
                holder = new Holder();
                holder.draweeView = (SimpleDraweeView) convertView.findViewById(R.id.goodsPic);
                holder.price = (TextView) convertView.findViewById(R.id.goodsPrice);
                holder.title = (TextView) convertView.findViewById(R.id.goodsTitle);
                convertView.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }
            final BaseGoodsInfo goodsInfo = infoList.get(position);
            // The price text is set only when the price is non-empty, and cleared otherwise.
            if (!TextUtils.isEmpty(goodsInfo.getPrice())){
                holder.price.setText("\uffe5 "+ PriceUtil.getPrice(goodsInfo.getPrice()));
            }else {
                holder.price.setText("");
            }
            holder.title.setText(goodsInfo.getTitle());
            if (!TextUtils.isEmpty(goodsInfo.getPicUrl())){
                FrescoUtils.setOnlineImage(holder.draweeView, ImagePathUtils.getSmallUrl(goodsInfo.getPicUrl()));
            }else {
                // Clearing the controller stops a recycled view from keeping the previous item's
                // picture.
                holder.draweeView.setController(null);
            }
            // A new listener per bind captures this position's goodsInfo, so a recycled view opens
            // the goods it now shows.
            holder.draweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsDetailActivity.startGoodsDetail(mContext,goodsInfo.getGoodsId());
                }
            });
            // Only the last item gets 10 dp of right padding: with 3 items, position 2 gives
            // getCount() 3 == 2 + 1, so rightP becomes 10, while every other position keeps 0.
            int rightP = 0;
            if ( getCount() == position+ 1 ){
                rightP = 10;
            }
            // With the title bar visible the top padding is 0, otherwise 10 dp; left is always 10
            // dp and bottom 15 dp.
            if (hasTitle){
                convertView.setPadding(DPIUtil.dip2px(10),0,DPIUtil.dip2px(rightP),DPIUtil.dip2px(15));
            }else {
                convertView.setPadding(DPIUtil.dip2px(10), DPIUtil.dip2px(10), DPIUtil.dip2px(rightP), DPIUtil.dip2px(15));
            }

            return convertView;
        }
    }

    /**
     * Caches an item's views in its tag so findViewById runs only when a row is first inflated.
     */
    class Holder{
        SimpleDraweeView draweeView;
        TextView price;
        TextView title;
    }

    /**
     * Sends an asynchronous GET for ranking goods of the given class id, which is appended with
     * fixed query parameters to Constant.RECOMMENDER_RANKINGGOODS.
     */
    private void loadGoodsListInfo(String goodsClassId){
        Map<String,Object> reqParam = new HashMap<>();
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setFinalUrl(Constant.RECOMMENDER_RANKINGGOODS+
                "?scope=11202&channelType=1&scatId="+goodsClassId+"&latitude=hotSale");
        // The request string is an empty map serialized by Gson.
        httpSetting.putMapParams("req_str", new Gson().toJson(reqParam));
        httpSetting.setEffect(0);
        httpSetting.setIsPost(false);
        httpSetting.setNotifyUser(true);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                // A missing field, non-array data or a non-object item throws inside the try, is
                // printed, and drops the whole result, leaving the current list unchanged.
                String result = httpResponse.getString();
                try{
                    final List<BaseGoodsInfo> timeGoodsList = new ArrayList<>();
                    JsonArray jsonArray = JsonParserUtil.getDataElement(result).getAsJsonArray();
                    // An empty data array causes no refresh at all.
                    if (jsonArray.size() > 0 ){
                        //只拿第一个
                        JsonArray goodsList = jsonArray.get(0).getAsJsonObject().get("rankingGoodsVOList").getAsJsonArray();
                        for (int i = 0; i < goodsList.size(); i++){
                            JsonObject goodsItem = goodsList.get(i).getAsJsonObject();
                            String goodsId = goodsItem.get("goodsId").getAsString();
                            String goodsTitle=  goodsItem.get("goodsTitle").getAsString();
                            String price = goodsItem.get("goodsPrice").getAsString();
                            String mainPicPath = goodsItem.get("picPath").getAsString();
                            // BaseGoodsInfo takes id, picture path, price and title in that order,
                            // which differs from the order the fields are read.
                            timeGoodsList.add(new BaseGoodsInfo(goodsId,mainPicPath,""+price,goodsTitle));
                        }
                        // The list is built completely before posting, and the refresh goes
                        // through the handler so notifyDataSetChanged runs on the handler's thread
                        // rather than the callback's.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myAdapter.refreshList(timeGoodsList);
                            }
                        });
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {

            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }
}
