/*
 * Builds a list header of one big image beside two small ones, each loaded from a path in
 * OneBigAndTwoSmallData. Each image opens a page through the inherited goPageByPageType with its
 * own data string. getView inflates the layout, hands the three views and six strings to
 * loadOneAndTwoView, then adds the result as a header.
 */
package com.jalvonex.apps.valnodex.main.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.main.data.OneBigAndTwoSmallData;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class HeaderOneAndTwoView extends HeaderViewInterface<OneBigAndTwoSmallData> {


    private View rootView;

    public HeaderOneAndTwoView(Activity context) {
        super(context);


    }

    @Override
    protected void getView(OneBigAndTwoSmallData oneBigAndTwoSmallData, ListView listView) {

        rootView = mInflate.inflate(R.layout.home_page_one_and_twoimg,null);
        SimpleDraweeView bigImage = (SimpleDraweeView) rootView.findViewById(R.id.bigimage);
        SimpleDraweeView smallFirstImage = (SimpleDraweeView) rootView.findViewById(R.id.smallfirstimage);
        SimpleDraweeView smallSecondImage= (SimpleDraweeView) rootView.findViewById(R.id.smallsecondimage);
        // Arguments go as three views, then three image paths, then three click data strings, each
        // group in big, first small, second small order.
        loadOneAndTwoView(bigImage,smallFirstImage,smallSecondImage,oneBigAndTwoSmallData.getBigImagePath(),oneBigAndTwoSmallData.getSmallFirstImagePath(),
                oneBigAndTwoSmallData.getSmallSecondImagePath(),oneBigAndTwoSmallData.getBigImageData()
         ,oneBigAndTwoSmallData.getSmallFirstImageData(),oneBigAndTwoSmallData.getSmallSecondImageData());
       listView.addHeaderView(rootView);

    }

    @Override
    public View getHeadView() {
        return rootView;
    }

    /**
     * Sets images, fixed pixel sizes and click listeners for the three views; the parameter order
     * must match the call in getView.
     */
    private void loadOneAndTwoView(final SimpleDraweeView bigImage, final SimpleDraweeView smallFirstImage, final SimpleDraweeView smallSecondImage,
                                   final String bigImagePath, final String smallFristImagePath, final String smallSecondImagePath,
                                   final String bigImageData,final String  smallFristImageData,final String smallSecondImagedata){

            FrescoUtils.setOnlineImage(bigImage,bigImagePath);
            FrescoUtils.setOnlineImage(smallFirstImage,smallFristImagePath);
            FrescoUtils.setOnlineImage(smallSecondImage,smallSecondImagePath);
            // Sizes come from DPIUtil.getWidth(): each small image is half that width and a
            // quarter of it in height, and the big one is a square of half the width. With 1080,
            // the small images are 540 by 270 and the big one is 540 by 540, so the two small
            // heights add up to the big height; integer division rounds down, so 1081 gives the
            // same numbers.
            int smallWidth = DPIUtil.getWidth()/2;
            int smallHeight = smallWidth/2;
            int bigHeight = smallWidth;
            int bigWidth = smallWidth;
            LinearLayout.LayoutParams smallFlayoutParams = new LinearLayout.LayoutParams(smallWidth,smallHeight);
            LinearLayout.LayoutParams smallSlayoutParams = new LinearLayout.LayoutParams(smallWidth,smallHeight);
            LinearLayout.LayoutParams biglayoutParams = new LinearLayout.LayoutParams(bigWidth,bigHeight);
            bigImage.setLayoutParams(biglayoutParams);
            smallFirstImage.setLayoutParams(smallFlayoutParams);
            smallSecondImage.setLayoutParams(smallSlayoutParams);
            // Each listener captures its own final data string, so the three images lead to
            // separate targets.
            bigImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goPageByPageType(bigImageData);
                }
            });
            smallFirstImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  goPageByPageType(smallFristImageData);
                }
            });
            smallSecondImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goPageByPageType(smallSecondImagedata);
                }
            });

              }
}
