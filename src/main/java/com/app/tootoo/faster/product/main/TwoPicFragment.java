/*
 * Builds a homepage block of two side-by-side clickable pictures from the JSON string in the
 * "itemData" argument. Each picture is half the content width with an 8:5 width-to-height ratio. A
 * click on either picture calls goPageByPageType with the same picList entry that supplied it. A
 * non-empty TITLE wraps the pair under a title header. TwoPicFragmentTM builds the fragment with
 * its task bundle in doInit and commits it in doShow.
 */
package com.app.tootoo.faster.product.main;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.main.data.PitureBean;

import com.app.tootoo.faster.R;
import com.app.tootoo.faster.product.BaseFragment;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.valnodex.app.core.utils.NextPageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 两张并排的图片
 *
 */
public class TwoPicFragment extends BaseFragment {

    /**
     * IMG_WIDTH and IMG_HEIGHT give the 8:5 aspect ratio, applied as width / 8 * 5.
     */
    private static final int IMG_WIDTH = 8;
    private static final int IMG_HEIGHT = 5;
    /**
     * None of these three fields is assigned in this class, so showPageData returns early and the
     * resume callback skips the adapter.
     */
    private List<PitureBean> pitureBeans;
    private NextPageLoader nextPageLoader;
    private MySimpleAdapter mySimpleAdapter;


    @Override
    protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
        View topDemo = View.inflate(getActivity(), R.layout.two_pic, null);
        SimpleDraweeView picLeft = (SimpleDraweeView) topDemo.findViewById(R.id.imageView_left);
        SimpleDraweeView picRight = (SimpleDraweeView) topDemo.findViewById(R.id.imageView_right);

        String itemData = getArguments().getString("itemData");
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(itemData);
        // itemData must hold TITLE, ICON and picList. picList needs at least two entries, for
        // index 0 (left picture) and index 1 (right picture).
        JsonObject style = jsonElement.getAsJsonObject();

        final String title = style.get("TITLE").getAsString();
        final String iconPath = style.get("ICON").getAsString();
        final JsonArray picList = style.get("picList").getAsJsonArray();


        View Vertical_line = topDemo.findViewById(R.id.vertical_line);
        // The division happens before the multiplication, so the result is truncated. A half-width
        // of 521 gives 521 / 8 = 65, then 65 * 5 = 325, not 325.6. The divider height matches the
        // picture heights below.
        Vertical_line.getLayoutParams().height = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2 / IMG_WIDTH * IMG_HEIGHT; //　屏幕的一半 , 比例5/8

        picLeft.getLayoutParams().width = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2; //　屏幕的一半
        picLeft.getLayoutParams().height = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2 / IMG_WIDTH * IMG_HEIGHT; //　屏幕的一半 , 比例5/8

        final DraweeController aboveController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(picList.get(0).getAsJsonObject().get("PIC").getAsString()))
                .setAutoPlayAnimations(true)
                .build();
        picLeft.setController(aboveController);


        picRight.getLayoutParams().width = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2; //　屏幕的一半
        picRight.getLayoutParams().height = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2 / IMG_WIDTH * IMG_HEIGHT; //　屏幕的一半 , 比例5/8

        final DraweeController bottomController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(picList.get(1).getAsJsonObject().get("PIC").getAsString()))
                .setAutoPlayAnimations(true)
                .build();
        picRight.setController(bottomController);

        picLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The JSON entry is read again from picList at click time, not captured when the
                // view is built.
                goPageByPageType(picList.get(0).getAsJsonObject());
            }
        });

        picRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPageByPageType(picList.get(1).getAsJsonObject());
            }
        });

        // An empty TITLE returns the two-picture layout directly, and no resume callback is
        // registered.
        if (!"".equals(title)) {
            LinearLayout linearLayout = (LinearLayout) inflate(R.layout.main_page_common_top_margin);
            TextView topTitle = (TextView) linearLayout.findViewById(R.id.top_title);
            topTitle.setText(title);

            final ImageView topIcon = (ImageView) linearLayout.findViewById(R.id.top_icon);
            if ("".equals(iconPath)) {
                topIcon.setVisibility(View.GONE);
            } else {
                // The icon is loaded only from this resume callback. The same callback also
                // refreshes mySimpleAdapter when one is set.
                addResumeListener(new MyActivity.ResumeListener() {
                    @Override
                    public void onResume() {
                        showPageImage(iconPath, topIcon, false, false, true);
                        if(null != mySimpleAdapter)mySimpleAdapter.notifyDataSetChanged();
                    }
                });
            }
            linearLayout.addView(topDemo);

            return linearLayout;
        }
        return topDemo;
    }

    /**
     * Replaces the loader's whole list with data rather than appending, then turns paging off
     * before showing it. This fragment builds no loader (its two pictures come from itemData), so
     * without one nothing is shown.
     */
    public void showPageData(final List data) {
        if (null == nextPageLoader) return;
        nextPageLoader.modifyData(new NextPageLoader.ModifyDataRunnable() {
            @Override
            public void modifyData(ArrayList<Object> objects) {
                objects.clear();
                objects.addAll(data);
            }
        });
        nextPageLoader.setPaging(false);
        nextPageLoader.showNextPage(null);
    }

    public static class TwoPicFragmentTM extends TaskModule {
        private TwoPicFragment twoPicFragment;

        @Override
        protected void doInit() {
            twoPicFragment = new TwoPicFragment();
            twoPicFragment.setArguments(getBundle());
        }

        @Override
        protected void doShow() {
            // Unlike the three-picture module, this one is added without a container id.
            addAndCommit(twoPicFragment);
        }
    }
}
