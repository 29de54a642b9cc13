/*
 * Builds a one-image header for a ListView from a OneImgData. getView inflates the layout and
 * shows the name row only when both name strings are non-empty. It then makes the image full
 * width, keeping the data's height-to-width ratio, loads it and sends taps to the inherited
 * goPageByPageType. getHeadView returns null until getView has run.
 */
package com.jalvonex.apps.valnodex.main.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.main.data.OneImgData;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class HeadOneImgView extends HeaderViewInterface<OneImgData> {

    private View rootView;

    public HeadOneImgView(Activity context) {
        super(context);
    }

    @Override
    protected void getView(OneImgData oneImgData, ListView listView) {
        // Passing listView as the parent with attachToRoot false resolves the layout's own params
        // without attaching the view; addHeaderView at the end attaches it.
        rootView = mInflate.inflate(R.layout.home_page_oneimg, listView, false);

        SimpleDraweeView draweeView = (SimpleDraweeView) rootView.findViewById(R.id.oneimage);
        TextView tvName = (TextView) rootView.findViewById(R.id.tvName);
        TextView tvNameExtra = (TextView) rootView.findViewById(R.id.tvNameExtra);

        if(!TextUtils.isEmpty(oneImgData.getName()) && !TextUtils.isEmpty(oneImgData.getNameExtra())){
            rootView.findViewById(R.id.viewName).setVisibility(View.VISIBLE);
            tvName.setText(oneImgData.getName());
            tvNameExtra.setText(oneImgData.getNameExtra());
        }else{
            rootView.findViewById(R.id.viewName).setVisibility(View.GONE);
        }

        loadOneImage(draweeView,oneImgData.getWidth(),oneImgData.getHeight(),oneImgData.getBottomSpace(),
                oneImgData.getImagePaht(),oneImgData.getData());

        listView.addHeaderView(rootView);
    }

    @Override
    public View getHeadView() {
        return rootView;
    }

    private void loadOneImage(SimpleDraweeView draweeView, int width, int height, int leftM,
                              String imagePath, final String data) {

        // Used when either dimension is zero, so the image is then twice as wide as it is tall.
        float heightAndWidthRatio =  0.5f;

        if(height != 0 && width !=0){
           // The float cast avoids integer division: 300/600 would give 0, but as floats it gives
           // 0.5, so a width of 1080 gives a height of 540.
           heightAndWidthRatio = (float)height / width;
        }

        int oneImgWidth =  DPIUtil.getWidth();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(oneImgWidth,
                (int)(oneImgWidth * heightAndWidthRatio));
        // The data's bottom space, given in dp, becomes the image's bottom margin in pixels.
        layoutParams.bottomMargin = DPIUtil.dip2px(leftM);
        draweeView.setLayoutParams(layoutParams);

        FrescoUtils.setOnlineImage(draweeView,imagePath);

        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPageByPageType(data);
            }
        });
    }
}
