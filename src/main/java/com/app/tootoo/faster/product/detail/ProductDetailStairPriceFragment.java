/*
 * Shows a product's tiered (stair) prices as a grid of text cells. The price info arrives as a
 * serialized object in the arguments under "priceInfoElementO". initData flattens each tier into
 * two cells, its quantity range and its price, and initView binds that flat list to the grid
 * through a SimpleAdapter. The nested TaskModule creates the screen with its own bundle as
 * arguments in doInit, then places it into the product_detail_stairprice container in doShow.
 */
package com.app.tootoo.faster.product.detail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoPriceInfoElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoStairPriceElementO;

import com.app.tootoo.faster.R;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.utils.ui.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductDetailStairPriceFragment extends MyActivity {

    /**
     * Filled only in initData, from the "priceInfoElementO" argument.
     */
    private ShoppingGetGoodsInfoPriceInfoElementO infoPriceInfoElementO;


    @Override
    protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
        View layout = inflate(R.layout.fragment_product_detail_stairprice);
        // Full parent width and height that wraps the grid, so the stair price block grows with
        // the number of tiers.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        // initData must run before initView, because initView builds the adapter over
        // lstImageItem; in the other order the adapter would get a null list.
        initData();
        initView(layout);
        return layout;
    }

    private void initData() {
        Bundle argumentBundle = getArguments();
        // Requires arguments holding this key; if the bundle or the value is null, the loop below
        // fails on getStairPrice().
        infoPriceInfoElementO = (ShoppingGetGoodsInfoPriceInfoElementO) argumentBundle.getSerializable("priceInfoElementO");
        lstImageItem = new ArrayList<>();
        // Each tier adds two consecutive entries: a tier with start 1, end 10 and price 5.00 gives
        // "1-10" and then "￥5.00". An empty tier list leaves the grid empty.
        for (int i = 0; i < infoPriceInfoElementO.getStairPrice().size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemText", ((ShoppingGetGoodsInfoStairPriceElementO) infoPriceInfoElementO.getStairPrice().get(i)).getStartNum() + "-" + ((ShoppingGetGoodsInfoStairPriceElementO) infoPriceInfoElementO.getStairPrice().get(i)).getEndNum());
            lstImageItem.add(map);
            map = new HashMap<String, Object>();
            map.put("ItemText", "￥" + ((ShoppingGetGoodsInfoStairPriceElementO) infoPriceInfoElementO.getStairPrice().get(i)).getGoodsPrice());
            lstImageItem.add(map);
        }

    }

    /**
     * Each map holds one "ItemText" string, the key the adapter reads.
     */
    private ArrayList<HashMap<String, Object>> lstImageItem;// 存放文字信息

    private void initView(View layout) {
        MyGridView gridview = (MyGridView) layout.findViewById(R.id.gridview_stairprice);
        // SimpleAdapter copies each map's "ItemText" value into item_tv_stairprice of one inflated
        // item_product_detail_stairprice cell.
        SimpleAdapter saImageItems = new SimpleAdapter(getThisActivity(),
                lstImageItem,// 数据来源
                R.layout.item_product_detail_stairprice,
                new String[]{"ItemText"},
                new int[]{R.id.item_tv_stairprice});
        // 添加并且显示
        gridview.setAdapter(saImageItems);
        // A transparent selector hides the pressed highlight, since the cells only display text.
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class ProductDetailStairPriceFragmentTM extends TaskModule {
        private ProductDetailStairPriceFragment productDetailStairPriceFragment;

        @Override
        protected void doInit() {
            productDetailStairPriceFragment = new ProductDetailStairPriceFragment();
            // The module's bundle becomes the arguments that initData reads, so it must carry
            // "priceInfoElementO".
            productDetailStairPriceFragment.setArguments(getBundle());
        }

        @Override
        protected void doShow() {
            // Depends on doInit having run first, otherwise the fragment field is still null.
            replaceAndCommit(R.id.product_detail_stairprice, productDetailStairPriceFragment);
        }
    }
}
