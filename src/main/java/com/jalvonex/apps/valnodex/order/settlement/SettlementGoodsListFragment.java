/*
 * Shows the settlement screen's goods list. The fragment inflates a layout holding a MyListView
 * and attaches an adapter that starts empty. Callers then push a list of OrderGoodsModle through
 * updateGoodsList(List), which copies it into the adapter and triggers a redraw. Each row binds
 * image, title, price, quantity and tag from one model, and switches between a normal look and an
 * unavailable look depending on whether the goods state equals "0". The adapter exists only after
 * onCreateView has run, so list updates sent before that are dropped.
 */
package com.jalvonex.apps.valnodex.order.settlement;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOutputData;
import com.jalvonex.apps.valnodex.order.data.ShoppingPreSplitParentOrderOutputData;
import com.jalvonex.apps.valnodex.order.settlement.data.OrderGoodsModle;
import com.jalvonex.apps.valnodex.utils.view.MyListView;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SettlementGoodsListFragment extends Fragment{

    /**
     * Created in onCreateView and null until the view exists, which is why updateGoodsList checks
     * it before use.
     */
    private MyAdapter myAdapter;

    /**
     * Builds a fragment with no arguments bundle; all list content arrives later through
     * updateGoodsList.
     */
    public static SettlementGoodsListFragment newIntacne() {
        SettlementGoodsListFragment settlementGoodsListFragment = new SettlementGoodsListFragment();
        return settlementGoodsListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager itself adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_ordergoodslist, container, false);
        MyListView splitBeforeListView = (MyListView) view.findViewById(R.id.splitBeforeListView);
        // A new empty adapter is made on every view creation, so rows pushed into an earlier view
        // instance are not carried over.
        myAdapter = new MyAdapter(new ArrayList<OrderGoodsModle>(), getContext());
        splitBeforeListView.setAdapter(myAdapter);
        return view;
    }

    /**
     * 拆单前商品列表
     */
    public void updateGoodsList(ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData) {


    }

    /**
     * 子订单
     */
    public void updateSpiltGoodsList(ShoppingPreSplitParentOrderOutputData omsPreSplitParentOrderOutputData) {

    }


    /**
     * The rows are copied into the adapter, so later changes to the caller's list show only after
     * another call. A call before onCreateView is ignored, and the list must not be null because
     * addAll throws on null.
     */
    public void updateGoodsList(List<OrderGoodsModle> orderGoodsModleList) {
        if (myAdapter != null) {
            myAdapter.replaceData(orderGoodsModleList);
        }

    }

    /**
     * 拆单前商品列表适配器数据源
     */
    class MyAdapter extends BaseAdapter {

        /**
         * The adapter's own copy of the rows; getCount, getItem and getView all read from it.
         */
        private List<OrderGoodsModle> mGoodsModles = new ArrayList<OrderGoodsModle>();
        private LayoutInflater inflater;

        /**
         * Copies the initial rows and keeps one inflater from the given context for every row it
         * builds.
         */
        public MyAdapter(List<OrderGoodsModle> goodsModles, Context context) {
            mGoodsModles.clear();
            mGoodsModles.addAll(goodsModles);
            inflater = LayoutInflater.from(context);
        }

        /**
         * Clears and refills the same list object, then notifyDataSetChanged makes the ListView
         * ask again for the count and the rows.
         */
        public void replaceData(List<OrderGoodsModle> goodsModles) {
            mGoodsModles.clear();
            mGoodsModles.addAll(goodsModles);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mGoodsModles.size();
        }

        @Override
        public Object getItem(int position) {
            return mGoodsModles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, so ids move when the rows are replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // A recycled row carries its Holder in its tag, so the child lookups below run only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_settlement_goods, null);
                holder = new Holder();
                holder.goodsNum = (TextView) convertView.findViewById(R.id.tvNum);
                holder.goodsTag = (TextView) convertView.findViewById(R.id.goodsTag);
                holder.goodsPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.goodsTitle = (TextView) convertView.findViewById(R.id.tvName);
                holder.goodsPic = (SimpleDraweeView) convertView.findViewById(R.id.ivGoods);
                holder.goodsStateMsg = (TextView) convertView.findViewById(R.id.goodsStatemsg);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            if (holder != null) {
                OrderGoodsModle goodsModle = (OrderGoodsModle) getItem(position);
                FrescoUtils.setOnlineImage(holder.goodsPic, goodsModle.getGoodsPicpath());
                holder.goodsTitle.setText(goodsModle.getGoodsTitle());
                // A null or empty price leaves the text blank instead of showing the currency sign
                // alone; "12.50" is shown as "￥ 12.50".
                if (TextUtils.isEmpty(goodsModle.getGoodsPrice())) {
                    holder.goodsPrice.setText("");
                } else {
                    holder.goodsPrice.setText("￥ " + goodsModle.getGoodsPrice());
                }
                holder.goodsNum.setText("x " + goodsModle.getGoodsNum());
                // INVISIBLE rather than GONE keeps the tag area's space, so the row layout does
                // not shift between tagged and untagged goods.
                if (TextUtils.isEmpty(goodsModle.getTagText())) {
                    convertView.findViewById(R.id.viewTag).setVisibility(View.INVISIBLE);
                } else {
                    convertView.findViewById(R.id.viewTag).setVisibility(View.VISIBLE);
                    holder.goodsTag.setText(goodsModle.getTagText());
                }

                //判断商品是否可用
                if (!"0".equals(goodsModle.getGoodsState())) {
                    // Any state other than "0", null included, marks the goods unavailable: the
                    // overlay views appear and price and quantity are hidden.
                    convertView.findViewById(R.id.view_img_no).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.view_name_no).setVisibility(View.VISIBLE);
                    holder.goodsPrice.setVisibility(View.INVISIBLE);
                    holder.goodsNum.setVisibility(View.INVISIBLE);
                    convertView.findViewById(R.id.viewgoodsBad).setVisibility(View.VISIBLE);
                    holder.goodsStateMsg.setText(goodsModle.getGoodsStateMsg());
                } else {
                    // Both branches set every visibility they touch, because a recycled row may
                    // still carry the look of the item it showed before.
                    convertView.findViewById(R.id.view_img_no).setVisibility(View.GONE);
                    convertView.findViewById(R.id.view_name_no).setVisibility(View.GONE);
                    holder.goodsPrice.setVisibility(View.VISIBLE);
                    holder.goodsNum.setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.viewgoodsBad).setVisibility(View.GONE);
                    holder.goodsStateMsg.setText(goodsModle.getGoodsStateMsg());
                }
                // The separator line is hidden only on the last row; with 3 items, position 2
                // gives 2 + 1 == 3.
                if (position + 1 == getCount()) {
                    convertView.findViewById(R.id.viewLine).setVisibility(View.INVISIBLE);
                } else {
                    convertView.findViewById(R.id.viewLine).setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }
    }

    /**
     * Caches the row children whose text or visibility changes per item; the overlay and separator
     * views are still looked up by id in getView.
     */
    class Holder {
        SimpleDraweeView goodsPic;
        TextView goodsTag;
        TextView goodsTitle;
        TextView goodsPrice;
        TextView goodsNum;
        TextView goodsStateMsg;
    }

}
