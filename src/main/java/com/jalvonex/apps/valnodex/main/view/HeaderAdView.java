/*
 * Builds an auto-scrolling image carousel header for a ListView from a CarouselData. getView
 * inflates the layout and gives the banner a full-width, half-height size plus the data's bottom
 * space. It fills the banner with one page per item of the image path list, then adds the header;
 * getHeadView returns that root, or null before getView has run. Each page is a
 * LoadImageHolderView, which loads its item's image and passes the item's data to the inherited
 * goPageByPageType on tap.
 */
package com.jalvonex.apps.valnodex.main.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.main.data.CarouselData;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 轮播广告
 */
public class HeaderAdView extends HeaderViewInterface<CarouselData>{

    private View rootView;

    public HeaderAdView(Activity context) {
        super(context);
    }

    @Override
    public void getView(CarouselData carouselData,ListView listView) {
        rootView = mInflate.inflate(R.layout.home_page_caroutsel,listView,false);

        ConvenientBanner banner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);
        // The size is set before the pages are added, so every page fills the same fixed frame.
        banner.setLayoutParams(getLayoutP(carouselData.getBottomSpace()));
        loadConvenientBanner(banner,carouselData.getImagePathList());

        listView.addHeaderView(rootView);
    }

    @Override
    public View getHeadView() {
        return rootView;
    }

    //加载轮播广告
    private void loadConvenientBanner(ConvenientBanner banner,List<CarouselData.CarouselItemData> pathList){
        // The creator makes a fresh holder per page; the two drawables are the unselected and
        // selected indicator dots, placed at the right edge.
        banner.setPages(
                new CBViewHolderCreator<LoadImageHolderView>() {
                    @Override
                    public LoadImageHolderView createHolder() {
                        return new LoadImageHolderView();
                    }
                }, pathList).
                 setPageIndicator(new int[]{R.drawable.carousel_dot_indicator_state_normal,
                         R.drawable.carousel_dot_indicator_state_select}).
                 setPointViewVisible(true).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        //开始轮播
        banner.startTurning(3000);
    }
    
    //轮播图加载图片
    class LoadImageHolderView implements Holder<CarouselData.CarouselItemData>{
        /**
         * Created in createView and reused by UpdateUI, so createView must run first for each
         * holder.
         */
        private SimpleDraweeView imageView;

        @Override
        public View createView(Context context) {
            imageView = new SimpleDraweeView(context);

            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, final CarouselData.CarouselItemData data) {
            FrescoUtils.setOnlineImage(imageView,data.getImagePath());

            // The listener is replaced on every update, so a tap follows the item now shown on
            // this page rather than an earlier one.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goPageByPageType(data.getData());
                }
            });
        }
    }

    //设置LayoutParams
    private LinearLayout.LayoutParams getLayoutP(int bottomSpace){
        // Unlike the single-image header, the ratio here is fixed: a width of 1080 gives a banner
        // 540 high, whatever size the images are.
        float heightAndWidthRatio =  0.5f;
        int oneImgWidth =  DPIUtil.getWidth();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(oneImgWidth,
                (int)(oneImgWidth * heightAndWidthRatio));
        layoutParams.bottomMargin = DPIUtil.dip2px(bottomSpace);
        return layoutParams;
    }
}
