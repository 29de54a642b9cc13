/*
 * Builds a product detail header from a goods-info object passed in the arguments under GOODS_KEY.
 * It shows an image pager with one page per picture path, a row of dot indicators that follows the
 * selected page, badge icons from the product's flags, and title and price text.
 * realCreateViewMethod inflates the layout, reads the arguments, then fills the views from the
 * stored goods object. The nested task module creates the screen with the task's bundle as
 * arguments and shows it by replacing the current content.
 */
package com.app.tootoo.faster.product.detail;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoGoodsInfoElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoPicPathsElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoVipPriceElementO;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.ImagePathUtils;

import com.app.tootoo.faster.R;
import com.app.tootoo.faster.adapter.ContainerImageAdapter;
import com.app.valnodex.faster.db.persistance.CookieReader;
import com.app.tootoo.faster.db.util.DbHelper;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class CarouselDetailFragment extends MyActivity {
    /**
     * The caller must store a serializable goods-info object under this key; initData reads it
     * back and casts it.
     */
    public static final String GOODS_KEY = "goodsInfoElementO";
    private ShoppingGetGoodsInfoGoodsInfoElementO goodsInfoElementO;

    @Override
    protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
        View view = inflate(R.layout.carousel_detailfragment);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        // initData must run before initView, because initView and every helper it calls read
        // goodsInfoElementO without a null check.
        initData();
        initView(view, layoutParams);
        return view;
    }

    private void initData() {
        // The cast assumes the value is the goods-info type; a missing key leaves the field null
        // and view setup then fails.
        goodsInfoElementO = (ShoppingGetGoodsInfoGoodsInfoElementO) getArguments().getSerializable(GOODS_KEY);
    }

    private void initView(View view, LinearLayout.LayoutParams layoutParams) {
        HackyViewPager mViewPager = (HackyViewPager) view.findViewById(R.id.carousel_viewpage);
        ViewGroup.LayoutParams pageViewParams = mViewPager.getLayoutParams();
        List<String> imageurls = new ArrayList<String>();
        ArrayList<LinearLayout> ivParents = new ArrayList<LinearLayout>();
        // Each picture path adds one container and one URL at the same index, so the adapter pairs
        // container i with URL i.
        for (int i = 0; i < goodsInfoElementO.getPicInfo().getPicPaths().size(); i++) {
            ivParents.add(getLayoutImagView(pageViewParams, layoutParams));
            imageurls.add(ImagePathUtils.processNoImage(((ShoppingGetGoodsInfoPicPathsElementO) goodsInfoElementO.getPicInfo().getPicPaths().get(i)).getPicPath()));
        }
        ContainerImageAdapter adapter = new ContainerImageAdapter(ivParents, imageurls, this);
        mViewPager.setAdapter(adapter);
        // Dot indicators are built from the same URL list, so there is exactly one dot per page.
        initPointIndex(view, imageurls, mViewPager);
        setProductIcon(view);
        setTitleAndPrice(view);
    }

    /**
     * Besides building one page container, this resizes the pager itself, to full screen width by
     * half that width. For a width of 1080 the pager is 1080 by 540 and the image 720 by 720.
     */
    private LinearLayout getLayoutImagView(ViewGroup.LayoutParams pageViewParams, LinearLayout.LayoutParams layoutParams) {
        LinearLayout ivParent = new LinearLayout(getThisActivity());
        // These lines run once per page but write the same values each time, so the pager size
        // does not depend on the picture count.
        pageViewParams.height = DPIUtil.getWidth() / 2;
        pageViewParams.width = DPIUtil.getWidth();
        ivParent.setLayoutParams(layoutParams);
        ivParent.setGravity(Gravity.CENTER);
        // The image is a square two thirds of the screen width, centered in its container.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int) (DPIUtil.getWidth() / 1.5), (int) (DPIUtil.getWidth() / 1.5)); //控件大小
        linearParams.gravity = Gravity.CENTER;
        ImageView imageView = new ImageView(getThisActivity());
        ivParent.addView(imageView, linearParams);
        return ivParent;
    }

    private void setProductIcon(View view) {
        // Each badge is only ever made visible here, never hidden, so badges not flagged keep
        // their layout visibility.
        if (AssertUtil.assertTrue(goodsInfoElementO.getSpecialInfo().getYouJi())) {
            view.findViewById(R.id.organic_icon).setVisibility(View.VISIBLE);
        }

        if (AssertUtil.assertTrue(goodsInfoElementO.getSpecialInfo().getJinKou())) {
            view.findViewById(R.id.entrance_icon).setVisibility(View.VISIBLE);
        }

        if (AssertUtil.assertTrue(goodsInfoElementO.getSpecialInfo().getOrganicEcoert())) {
            view.findViewById(R.id.eco_icon).setVisibility(View.VISIBLE);
        }
        // The crop-type badge needs extendsInfo and its crop type both non-null, and the crop type
        // non-empty.
        if (goodsInfoElementO.getExtendsInfo() != null && goodsInfoElementO.getExtendsInfo().getCropType() != null && !"".equals(goodsInfoElementO.getExtendsInfo().getCropType())) {
            view.findViewById(R.id.transparentfarm_icon).setVisibility(View.VISIBLE);
        }
        if (AssertUtil.assertTrue(goodsInfoElementO.getSkuInfo().getIsPromotion())) {
            view.findViewById(R.id.promotion_icon).setVisibility(View.VISIBLE);
        }
    }

    private void initPointIndex(View view, List<String> imageurls, final ViewPager viewPager) {
        final LinearLayout indexParent = (LinearLayout) view.findViewById(R.id.indexpoint_parent);
        for (int i = 0; i < imageurls.size(); i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, (int) getThisActivity().getResources().getDimension(R.dimen.padding_normal), 0);
            ImageView imageView = new ImageView(getThisActivity());
            // The first dot starts selected because the pager opens on page 0.
            if (i == 0) {
                imageView.setImageResource(R.drawable.carousel_dot_indicator_state_select);
            } else {
                imageView.setImageResource(R.drawable.carousel_dot_indicator_state_normal);
            }
            indexParent.addView(imageView, layoutParams);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Holds the dot the listener last selected; it stays null until the first page change.
            private ImageView imageView;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.carousel_dot_indicator_state_normal);
                }
                // On the first page change no dot is remembered yet, and the one still marked
                // selected is child 0 from the initial setup, so it is reset instead.
                if (imageView == null) {
                    ImageView firtInitImageView = (ImageView) indexParent.getChildAt(0);
                    firtInitImageView.setImageResource(R.drawable.carousel_dot_indicator_state_normal);
                }
                // Dot index equals page index because dots were added in image order, one per
                // image.
                imageView = (ImageView) indexParent.getChildAt(position);
                imageView.setImageResource(R.drawable.carousel_dot_indicator_state_select);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setTitleAndPrice(View view) {
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tv_now_price = (TextView) view.findViewById(R.id.tv_now_price);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        TextView promotionmsg = (TextView) view.findViewById(R.id.promotionmsg);
        tvTitle.setText(goodsInfoElementO.getGoodsTitle());
        // The brief is shown only when it is neither empty nor null; otherwise its view is removed
        // from layout.
        if (!"".equals(goodsInfoElementO.getGoodsBrief()) && goodsInfoElementO.getGoodsBrief() != null) {
            promotionmsg.setText(goodsInfoElementO.getGoodsBrief());
        } else {
            promotionmsg.setVisibility(View.GONE);
        }
        // Promotion branch: both the promotion flag and the promotion type must pass AssertUtil.
        // The current price is then the promotion price, and the original price is shown next to
        // it.
        if (AssertUtil.assertTrue(goodsInfoElementO.getSkuInfo().getIsPromotion()) && AssertUtil.assertTrue(goodsInfoElementO.getSkuInfo().getPromotionType())) {
            // Prices are compared as floats; for 12.5 and 12.5 the second price view is hidden,
            // since it would repeat the first.
            if (goodsInfoElementO.getSkuInfo().getPromotionPrice().floatValue() == goodsInfoElementO.getSkuInfo().getTheOriginalPrice().floatValue()) {
                tv_price.setVisibility(View.GONE);
            }
            tv_now_price.setText("￥" + Utils.toPrice(goodsInfoElementO.getSkuInfo().getPromotionPrice().toString()) + "/" + goodsInfoElementO.getSkuInfo().getMarketingUnit());
            tv_price.setText("￥" + Utils.toPrice(goodsInfoElementO.getSkuInfo().getTheOriginalPrice().toString()) + "/" + goodsInfoElementO.getSkuInfo().getMarketingUnit());
        } else {
            new CookieReader(DbHelper.getDatabaseReader(getBaseActivity().getContentResolver()));
            // The buyer type string is matched against each VIP price's buyer level id, so both
            // must use the same textual form.
            String userType = getBaseActivity().getLocalString("USER_BUYER_TYPE", "");
            if (SessionManager.isAuth()) {
                String tempprice = "";
                // The loop stops at once when priceInfo is null. If several entries match, the
                // last one wins, because tempprice is overwritten each time.
                for (int i = 0; goodsInfoElementO.getPriceInfo() != null && i < goodsInfoElementO.getPriceInfo().getVipPrice().size(); i++) {
                    if (userType.equals("" + ((ShoppingGetGoodsInfoVipPriceElementO) goodsInfoElementO.getPriceInfo().getVipPrice().get(i)).getBuyerLevelId())) {
                        tempprice = ((ShoppingGetGoodsInfoVipPriceElementO) goodsInfoElementO.getPriceInfo().getVipPrice().get(i)).getGoodsPrice().toString();
                    }
                }
                // No matching VIP price leaves tempprice empty, so the original price is shown
                // alone.
                if (tempprice.equals("")) {
                    tv_now_price.setText("￥" + Utils.toPrice(goodsInfoElementO.getSkuInfo().getTheOriginalPrice().toString()) + "/" + goodsInfoElementO.getSkuInfo().getMarketingUnit());
                    tv_price.setVisibility(View.GONE);
                } else {
                    // A matching VIP price equal to the original price hides the second price
                    // view, the same rule as in the promotion branch.
                    if (Float.valueOf(tempprice) == goodsInfoElementO.getSkuInfo().getTheOriginalPrice().floatValue()) {
                        tv_price.setVisibility(View.GONE);
                    }
                    tv_now_price.setText("￥" + Utils.toPrice(tempprice) + "/" + goodsInfoElementO.getSkuInfo().getMarketingUnit());
                    tv_price.setText("￥" + Utils.toPrice(goodsInfoElementO.getSkuInfo().getTheOriginalPrice().toString()) + "/" + goodsInfoElementO.getSkuInfo().getMarketingUnit());
                }
            } else {
                // Users who are not logged in always see only the original price.
                tv_now_price.setText("￥" + Utils.toPrice(goodsInfoElementO.getSkuInfo().getTheOriginalPrice().toString()) + "/" + goodsInfoElementO.getSkuInfo().getMarketingUnit());
                tv_price.setVisibility(View.GONE);
            }
            // Only outside a promotion, a visible flag that is present but does not pass
            // AssertUtil hides both price views. A null flag leaves them as set above.
            if (goodsInfoElementO.getVisibleFlag() != null && !AssertUtil.assertTrue(goodsInfoElementO.getVisibleFlag())) {
                tv_price.setVisibility(View.GONE);

                tv_now_price.setVisibility(View.GONE);
            }
        }
    }

    /**
     * doInit must run before doShow: doInit creates the screen and hands it the task's bundle, and
     * doShow replaces the current content with it.
     */
    public static class CarouselFragmentTM extends TaskModule {
        private CarouselDetailFragment carouselFragmentTM;

        @Override
        protected void doInit() {
            carouselFragmentTM = new CarouselDetailFragment();
            carouselFragmentTM.setArguments(getBundle());
        }

        @Override
        protected void doShow() {
            replaceAndCommit(carouselFragmentTM);
        }
    }
}
