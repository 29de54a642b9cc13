/*
 * Builds the product properties block: a row that opens the full description, a sweetness arrow,
 * and a grid of property cells. initData reads the serialized ProductOutputBean. initView wires
 * the description click, places the sweetness arrow after the bar is laid out, and collects the
 * brand, unit, shelf life, origin, production date and storage values that are present. An odd
 * number of cells is padded with a placeholder drawn in transparent text. When no cells are
 * collected, both this view and a bottom line in the host activity are hidden. The nested task
 * module places the fragment into product_detail_properties.
 */
package com.app.tootoo.faster.product.detail;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.valnodex.bean.goodsinfo.ProductOutputBean;

import com.app.tootoo.faster.R;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailPropertiesFragment extends MyActivity {
    /**
     * The bar the sweetness arrow is added to; kept as a field so the posted Runnable can measure
     * it.
     */
    private RelativeLayout layout_tianduview;
    /**
     * Set in initData. Its goods info and SKU info are dereferenced below without null checks.
     */
    private ProductOutputBean productOutputBean;

    @Override
    protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
        View view = inflate(R.layout.fragment_product_detail_properties);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        initData();
        // initData must run first because initView dereferences productOutputBean on its first
        // reads.
        initView(view);
        return view;
    }

    private void initData() {
        productOutputBean = (ProductOutputBean) getArguments().getSerializable("productOutputBean");
    }

    private void initView(View view) {
        //详情
        LinearLayout layoutgoodsDesc = (LinearLayout) view.findViewById(R.id.layoutgoodsDesc);
        LinearLayout layouttiandu = (LinearLayout) view.findViewById(R.id.layouttiandu);
        layout_tianduview = (RelativeLayout) view.findViewById(R.id.layout_tianduview);
        layoutgoodsDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description is read on each tap, not at setup.
                String goodDesc = productOutputBean.getGoodsInfo().getGoodsDesc().getGoodsDesc();
                Intent intent = new Intent(getThisActivity(), ProductDetailDescActivity.class);
                // If decoding throws, for example on a null description, the exception is only
                // printed. The activity then starts without a goodDesc extra.
                try {
                    // Decoding turns percent escapes and '+' into characters, for example
                    // "a%20b+c" becomes "a b c".
                    intent.putExtra("goodDesc", URLDecoder.decode(goodDesc, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });

        //产品甜度信息
        if (productOutputBean.getGoodsInfo().getExtendsInfo() != null && !"".equals(productOutputBean.getGoodsInfo().getExtendsInfo().getSweet()) && productOutputBean.getGoodsInfo().getExtendsInfo().getSweet() != null) {
            final ImageView tvtiandu = new ImageView(getBaseActivity());
            tvtiandu.setImageDrawable(getResources().getDrawable(R.drawable.tiandu_jt));
            layouttiandu.setVisibility(View.VISIBLE);

            // Posted so the code runs after layout, when getMeasuredWidth gives the real width
            // instead of zero.
            layout_tianduview.post(new Runnable() {
                @Override
                public void run() {
                    int width = layout_tianduview.getMeasuredWidth();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Left margin = (width - 30) / 20 * sweet, using integer division. For
                    // example, width 630 and sweet 5 give 600 / 20 * 5 = 150 px. Width 635 also
                    // gives 150, because 605 / 20 drops the remainder to 30.
                    params.setMargins((width - 30) / 20 * productOutputBean.getGoodsInfo().getExtendsInfo().getSweet().intValue(), 0, 0, 0);
                    tvtiandu.setLayoutParams(params);
                    layout_tianduview.addView(tvtiandu);
                }
            });
        } else {
            layouttiandu.setVisibility(View.GONE);
        }


        GridView propertiesGridView = (GridView) view.findViewById(R.id.product_properties_gridview);
        // A transparent selector, so tapping a cell shows no highlight.
        propertiesGridView.setSelector(new ColorDrawable(0));

        // Each map is one grid cell with the keys pro_key and pro_value, and cells appear in the
        // order they are added.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        if (productOutputBean.getGoodsInfo().getBrandName() != null && !"".equals(productOutputBean.getGoodsInfo().getBrandName())) {
            Map<String, String> dataItemBrandName = new HashMap<String, String>();
            dataItemBrandName.put("pro_key", "品牌");
            dataItemBrandName.put("pro_value", productOutputBean.getGoodsInfo().getBrandName());
            data.add(dataItemBrandName);
        }

        if (productOutputBean.getGoodsInfo().getSkuInfo().getGoodsUnit() != null && !"".equals(productOutputBean.getGoodsInfo().getSkuInfo().getGoodsUnit())) {
            Map<String, String> dataItemGoodsUnit = new HashMap<String, String>();
            dataItemGoodsUnit.put("pro_key", "规格");
            dataItemGoodsUnit.put("pro_value", productOutputBean.getGoodsInfo().getSkuInfo().getGoodsUnit());
            data.add(dataItemGoodsUnit);
        }

        // A shelf life of "0" is skipped like an empty one. The value is shown with 天 appended,
        // for example "30" becomes "30天".
        if (productOutputBean.getGoodsInfo().getExtendsInfo() != null && productOutputBean.getGoodsInfo().getExtendsInfo().getShelfLife() != null && !"".equals(productOutputBean.getGoodsInfo().getExtendsInfo().getShelfLife()) && !"0".equals(productOutputBean.getGoodsInfo().getExtendsInfo().getShelfLife())) {
            Map<String, String> dataItemShelfLift = new HashMap<String, String>();
            dataItemShelfLift.put("pro_key", "保质期");
            dataItemShelfLift.put("pro_value", productOutputBean.getGoodsInfo().getExtendsInfo().getShelfLife() + "天");
            data.add(dataItemShelfLift);
        }

        if (productOutputBean.getGoodsInfo().getExtendsInfo() != null && productOutputBean.getGoodsInfo().getExtendsInfo().getChanDI() != null && !"".equals(productOutputBean.getGoodsInfo().getExtendsInfo().getChanDI())) {
            Map<String, String> dataItemChanDI = new HashMap<String, String>();
            dataItemChanDI.put("pro_key", "产地");
            dataItemChanDI.put("pro_value", productOutputBean.getGoodsInfo().getExtendsInfo().getChanDI());
            data.add(dataItemChanDI);
        }

        if (productOutputBean.getGoodsInfo().getSkuInfo().getProductDt() != null && !"".equals(productOutputBean.getGoodsInfo().getSkuInfo().getProductDt())) {
            Map<String, String> dataItemProductDt = new HashMap<String, String>();
            dataItemProductDt.put("pro_key", "生产日期");
            // Removes the text "00:00:00" wherever it appears and keeps any space that stood
            // before it.
            dataItemProductDt.put("pro_value", productOutputBean.getGoodsInfo().getSkuInfo().getProductDt().replace("00:00:00", ""));
            data.add(dataItemProductDt);
        }

        if (productOutputBean.getGoodsInfo().getExtendsInfo() != null && productOutputBean.getGoodsInfo().getExtendsInfo().getStoreMode() != null && !"".equals(productOutputBean.getGoodsInfo().getExtendsInfo().getStoreMode())) {
            Map<String, String> dataItemStoreMode = new HashMap<String, String>();
            dataItemStoreMode.put("pro_key", "保存方式");
            dataItemStoreMode.put("pro_value", productOutputBean.getGoodsInfo().getExtendsInfo().getStoreMode());
            data.add(dataItemStoreMode);
        }

        // Pads an odd count with one placeholder cell, for example 5 cells become 6.
        if ((data.size() % 2) != 0) {
            Map<String, String> dataItemPatch = new HashMap<String, String>();
            dataItemPatch.put("pro_key", "站位");
            dataItemPatch.put("pro_value", "站位");
            data.add(dataItemPatch);
        }

        // The count can be zero only when every check above failed, since padding only adds a cell
        // to an odd count.
        if (data.size() == 0) {
            // Looks up this id in the host activity's view tree, not in this fragment's view, so
            // the host layout must contain it.
            getBaseActivity().findViewById(R.id.properties_select_parent_bottomline).setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {

            propertiesGridView.setAdapter(
                    new SimpleAdapter(getThisActivity(), data,
                            R.layout.product_properties_gridview_item,
                            new String[]{"pro_key", "pro_value"},
                            new int[]{R.id.pro_key, R.id.pro_value}) {

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            // super.getView binds the pro_key and pro_value text first, so the
                            // checks below read the value just bound.
                            View view = super.getView(position, convertView, parent);
                            TextView proKeyTv = ((TextView) view.findViewById(R.id.pro_key));
                            final TextView proValueTv = ((TextView) view.findViewById(R.id.pro_value));
                            String valueContent = proValueTv.getText().toString();
                            //站位项，不显示
                            if ("站位".equals(valueContent)) {
                                // The placeholder cell keeps its space in the grid; only its text
                                // colour becomes transparent.
                                proKeyTv.setTextColor(getResources().getColor(android.R.color.transparent));
                                proValueTv.setTextColor(getResources().getColor(android.R.color.transparent));
                            }
                            // 长度超过5时去掉内边距，含g时缩小字号
                            if (valueContent.length() > 5) {
                                proValueTv.setPadding(0, 0, 0, 0);
                                if (valueContent.contains("g")) {
                                    proValueTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
                                }
                            }
                            return view;
                        }
                    }
            );
        }
    }

    /**
     * doInit creates the fragment with the task bundle as its arguments, and doShow puts it into
     * product_detail_properties; doInit must run first.
     */
    public static class ProductDetailPropertiesFragmentTM extends TaskModule {
        private ProductDetailPropertiesFragment productDetailPropertiesFragment;

        @Override
        protected void doInit() {
            productDetailPropertiesFragment = new ProductDetailPropertiesFragment();
            productDetailPropertiesFragment.setArguments(getBundle());
        }

        @Override
        protected void doShow() {
            this.replaceAndCommit(R.id.product_detail_properties, productDetailPropertiesFragment);
        }
    }
}
