/*
 * Builds a list header with one large image and two small images. Each image is loaded from its
 * own path and opens a page when tapped. getView inflates the layout and passes the three views,
 * with their paths and click data, to loadOneAndTwoView. It then adds the result as a header of
 * the given ListView, and getHeadView returns that same root. All sizes come from
 * DPIUtil.getWidth(): each image is half that wide, the small ones are half as tall as they are
 * wide, and the large one is square.
 */
package com.jalvonex.apps.valnodex.main.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.main.data.TwoSmallAndOneBigData;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class HeaderTwoAndoneView extends HeaderViewInterface<TwoSmallAndOneBigData> {
    /**
     * Set only by getView and null until then. Each call to getView replaces it with a new
     * inflated view and adds one more header to the list.
     */
    private View rootView;


    public HeaderTwoAndoneView(Activity context) {
        super(context);

    }

    @Override
    protected void getView(TwoSmallAndOneBigData allTwoSmallAndOneBigData, ListView listView) {
        // Inflated without a parent; the view is placed in the list by addHeaderView below.
        rootView = mInflate.inflate(R.layout.home_page_two_and_oneimg, null);
        SimpleDraweeView bigImage = (SimpleDraweeView) rootView.findViewById(R.id.bigimage);
        SimpleDraweeView smallFirstImage = (SimpleDraweeView) rootView.findViewById(R.id.smallfirstimage);
        SimpleDraweeView smallSecondImage = (SimpleDraweeView) rootView.findViewById(R.id.smallsecondimage);

        loadOneAndTwoView(bigImage, smallFirstImage, smallSecondImage,
                allTwoSmallAndOneBigData.getBigImagePath(), allTwoSmallAndOneBigData.getSmallFirstImagePath(), allTwoSmallAndOneBigData.getSmallSecondImagePath(),
                allTwoSmallAndOneBigData.getBigImageData(), allTwoSmallAndOneBigData.getSmallFirstImageData(), allTwoSmallAndOneBigData.getSmallSecondImageData());

        listView.addHeaderView(rootView);
    }

    @Override
    public View getHeadView() {
        return rootView;
    }

    private void loadOneAndTwoView(SimpleDraweeView bigImage, SimpleDraweeView smallFirstImage, SimpleDraweeView smallSecondImage,
                                   String bigImagePath, String smallFristImagePath, String smallSecondImagePath, final String bigImageData,
                                   final String smallFristImageData, final String smallSecondImagedata) {

        FrescoUtils.setOnlineImage(bigImage, bigImagePath);
        FrescoUtils.setOnlineImage(smallFirstImage, smallFristImagePath);
        FrescoUtils.setOnlineImage(smallSecondImage, smallSecondImagePath);

        // Worked example: if DPIUtil.getWidth() returns 1080, each small image is 540 by 270 and
        // the large one is 540 by 540. The large image is therefore as tall as the two small ones
        // together.
        int smallWidth = DPIUtil.getWidth() / 2;
        int smallHeight = smallWidth / 2;

        int bigHeight = smallWidth;
        int bigWidth = smallWidth;

        // These are LinearLayout params, so they fit only where each image's parent in the layout
        // is a LinearLayout.
        LinearLayout.LayoutParams smallFlayoutParams = new LinearLayout.LayoutParams(smallWidth, smallHeight);
        LinearLayout.LayoutParams smallSlayoutParams = new LinearLayout.LayoutParams(smallWidth, smallHeight);
        LinearLayout.LayoutParams biglayoutParams = new LinearLayout.LayoutParams(bigWidth, bigHeight);

        bigImage.setLayoutParams(biglayoutParams);
        smallFirstImage.setLayoutParams(smallFlayoutParams);
        smallSecondImage.setLayoutParams(smallSlayoutParams);

        // Each listener captures its own data string, which goPageByPageType in the base class
        // turns into the page to open.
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
