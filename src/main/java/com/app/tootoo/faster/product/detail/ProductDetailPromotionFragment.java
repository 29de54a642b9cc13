/*
 * Shows a product's pre-order note and its promotion rows inside the product detail screen.
 * realCreateViewMethod inflates the layout, initData reads the serialized ProductOutputBean from
 * the arguments, and initView fills the views. The pre-order stub is always inflated and is hidden
 * when the note is null or empty. Each promotion becomes an inflated row whose icon depends on its
 * type code, and codes that match no case add no row. The nested task module builds the fragment
 * from the task bundle and places it into product_detail_promotion.
 */
package com.app.tootoo.faster.product.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnodex.bean.goodsinfo.ProductOutputBean;
import cn.valnodex.bean.goodsinfo.PromotionInfo;

import com.app.tootoo.faster.R;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;

public class ProductDetailPromotionFragment extends MyActivity {
    /**
     * Set from the argument "productOutputBean". initView calls getGoodsInfo on it with no null
     * check.
     */
    private ProductOutputBean productOutputBean;

    @Override
    protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
        View view = inflate(R.layout.fragment_product_detail_promotion);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        initData();
        // initData must run first because initView reads productOutputBean.
        initView(view);
        return view;
    }

    private void initData() {
        productOutputBean = (ProductOutputBean) this.getArguments().getSerializable("productOutputBean");
    }

    private void initView(View view) {
        //预售信息
        View llPreOrderInfo = ((ViewStub) view.findViewById(R.id.llPreOrderInfo)).inflate();
        //预售信息
        if (productOutputBean.getGoodsInfo().getExtendsInfo() != null && !"".equals(productOutputBean.getGoodsInfo().getExtendsInfo().getPreOrderInfo()) && productOutputBean.getGoodsInfo().getExtendsInfo().getPreOrderInfo() != null) {
            // The stub's layout reuses the promotion_title id for the pre-order text.
            TextView tvPreOrderInfo = (TextView) llPreOrderInfo.findViewById(R.id.promotion_title);
            tvPreOrderInfo.setText(productOutputBean.getGoodsInfo().getExtendsInfo().getPreOrderInfo());
        } else {
            llPreOrderInfo.setVisibility(View.GONE);
        }

        //促销信息
        LinearLayout layoutGoodYouhuiItem = (LinearLayout) view.findViewById(R.id.layoutGoodYouhuiItem);
        // Clears the container first so rows that are already there are not kept beside the new
        // ones.
        layoutGoodYouhuiItem.removeAllViews();
        // The null check is part of the loop condition, so a missing promotion list shows no rows.
        for (int i = 0; productOutputBean.getPromotionInfo() != null && i < productOutputBean.getPromotionInfo().size(); i++) {
            // Inflated without a parent, so the layout params on the row's root in the XML are not
            // applied.
            View orderView = LayoutInflater.from(getThisActivity()).inflate(R.layout.detail_youhui_item, null);
            ImageView imgpromotiontype = (ImageView) orderView.findViewById(R.id.imgpromotiontype);
            TextView promotionTitle = (TextView) orderView.findViewById(R.id.promotion_title);
            promotionTitle.setText(((PromotionInfo) productOutputBean.getPromotionInfo().get(i)).getPromotionName());
            // A switch on a String throws NullPointerException when the type code is null. Codes
            // 5, 6 and 7 get the zengpin icon; 9, a, b and c get the manjian icon; d gets the
            // zhekou icon. Any other code, for example "8", matches no case, so its row is never
            // added.
            switch (((PromotionInfo) productOutputBean.getPromotionInfo().get(i)).getPromotionType()) {
                case "5":
                case "6":
                case "7":
                    imgpromotiontype.setImageResource(R.drawable.product_detail_zengpin);
                    layoutGoodYouhuiItem.addView(orderView);
                    break;
                case "9":
                case "b":
                case "a":
                case "c":
                    imgpromotiontype.setImageResource(R.drawable.product_detail_manjian);
                    layoutGoodYouhuiItem.addView(orderView);
                    break;
                case "d":
                    imgpromotiontype.setImageResource(R.drawable.product_detail_zhekou);
                    layoutGoodYouhuiItem.addView(orderView);
                    break;
            }
        }
    }

    /**
     * doInit creates the fragment with the task bundle as its arguments, and doShow puts it into
     * product_detail_promotion; doInit must run first.
     */
    public static class ProductDetailPromotionFragmentTM extends TaskModule {
        private ProductDetailPromotionFragment productDetailPromotionFragment;

        @Override
        protected void doInit() {
            productDetailPromotionFragment = new ProductDetailPromotionFragment();
            productDetailPromotionFragment.setArguments(getBundle());
        }

        @Override
        protected void doShow() {
            this.replaceAndCommit(R.id.product_detail_promotion, productDetailPromotionFragment);
        }
    }
}
