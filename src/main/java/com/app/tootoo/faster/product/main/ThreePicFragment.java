/*
 * Builds one homepage block of three clickable pictures, one big and two small, from a JSON string
 * passed in the fragment arguments. realCreateViewMethod reads the "key" argument to choose
 * between two mirrored layouts, parses "itemData", and hands its picList to loadSmallBig or
 * loadBigSmall. Each of those sizes the tiles from the screen width and loads the pictures with
 * Fresco. If the JSON TITLE is non-empty, the block is wrapped under a title header.
 * ThreePicFragmentTM creates the fragment with its task bundle in doInit and adds it to
 * R.id.container in doShow, so doInit must run first.
 */
package com.app.tootoo.faster.product.main;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tootoo.faster.R;
import com.app.tootoo.faster.product.BaseFragment;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.jalvonex.apps.valnodex.utils.DPIUtil;

/**
 * 一大兩小 / 二小一大
 *
 */
public class ThreePicFragment extends BaseFragment {


    @Override
    protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
        // Bundle.getInt returns 0 when "key" is missing, so any value other than 5006, including a
        // missing key, falls through to the one-big-two-small layout.
        int key = getArguments().getInt("key");
        final LinearLayout.LayoutParams layoutParams;
        View view = null;
        if (key == 5006) { // 二小一大
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view = inflate(R.layout.two_small_one_big);
        } else {    // 一大兩小
            view = inflate(R.layout.one_big_two_small);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        String itemData = getArguments().getString("itemData");
        JsonParser jsonParser = new JsonParser();
        // itemData must be a JSON object with TITLE, ICON and picList members. Gson's get returns
        // null for a missing member, so the getAsString calls below would throw.
        JsonElement jsonElement = jsonParser.parse(itemData);
        JsonObject style = jsonElement.getAsJsonObject();

        final String title = style.get("TITLE").getAsString();
        final String iconPath = style.get("ICON").getAsString();
        final JsonArray btnPicList = style.get("picList").getAsJsonArray();

        if (key == 5006) {  //二小一大
            loadSmallBig(view, btnPicList);
        } else {    // 一大兩小
            /**
             *  第0个是大图，第一个是右边上小图，2是右边下小图
             */
            loadBigSmall(view, btnPicList);
        }

        // An empty TITLE means no header: the picture block is returned on its own, with only the
        // side margins set.
        if (!"".equals(title)) {
            LinearLayout topDemo = (LinearLayout) inflate(R.layout.main_page_common_top_margin);
            TextView topTitle = (TextView) topDemo.findViewById(R.id.top_title);
            topTitle.setText(title);
            final ImageView topIcon = (ImageView) topDemo.findViewById(R.id.top_icon);
            if ("".equals(iconPath)) {
                topIcon.setVisibility(View.GONE);
            } else {
                // The icon is not loaded here. showPageImage is called from a resume callback
                // instead, and the fragment holds on to topIcon and iconPath for it.
                addResumeListener(new MyActivity.ResumeListener() {
                    @Override
                    public void onResume() {
                        showPageImage(iconPath, topIcon, false, false, true);
                    }
                });
            }
            // The side margins go on the picture block inside the header, so the title row itself
            // is not inset by MARGIN_OUT_LR.
            layoutParams.setMargins(MARGIN_OUT_LR, 0, MARGIN_OUT_LR, 0);
            view.setLayoutParams(layoutParams);
            topDemo.addView(view);
            view = topDemo;
        } else {
            layoutParams.setMargins(MARGIN_OUT_LR, 0, MARGIN_OUT_LR, 0);
            view.setLayoutParams(layoutParams);
        }

        return view;
    }

    /**
     * The big picture is on the right and the two small ones are stacked on the left. picList
     * index 0 is the big picture, 1 the upper small one and 2 the lower one, so picList needs at
     * least three entries.
     */
    private void loadSmallBig(View view, final JsonArray btnPicList) {
        // 第0个是右边大图，第一个是左边上小图，2是左边下小图

        // 左上小图
        final SimpleDraweeView picLeftSmallAbove = (SimpleDraweeView) view.findViewById(R.id.image_left_small_above);
        ViewGroup.LayoutParams leftSmallAboveImageLayoutParams = picLeftSmallAbove.getLayoutParams();
        // With a 1080 px screen and MARGIN_OUT_LR of 20, the content width is 1040. A small tile
        // is then 520 wide and 260 high, so the two stacked tiles match the 520 by 520 big tile.
        leftSmallAboveImageLayoutParams.width = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2; //　屏幕的一半
        leftSmallAboveImageLayoutParams.height = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 4; //　屏幕的四分之一
        View horizontal_line = view.findViewById(R.id.horizontal_line);
        horizontal_line.getLayoutParams().width = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2; //　屏幕的一半，中间分割线只有这么长
        View Vertical_line = view.findViewById(R.id.Vertical_line);
        // The vertical divider is as tall as the big tile (half the content width), so it spans
        // both small tiles.
        Vertical_line.getLayoutParams().height = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2; //　屏幕的一半
        DraweeController aboveController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(btnPicList.get(1).getAsJsonObject().get("PIC").getAsString()))
                .setAutoPlayAnimations(true)
                .build();
        picLeftSmallAbove.setController(aboveController);
        // The same picList entry that supplied this picture is passed with the view, keeping tile
        // and entry paired.
        goPageThroughMainActivity(btnPicList.get(1).getAsJsonObject(), picLeftSmallAbove);
        // Only the upper-left picture is set up outside this block. If picList has fewer than
        // three entries or a lookup throws, the catch leaves the lower and big tiles without
        // pictures and still returns the view normally.
        try {
            //底部小图
            final SimpleDraweeView picLeftSmallBottom = (SimpleDraweeView) view.findViewById(R.id.image_left_small_bottom);
            ViewGroup.LayoutParams leftSmallBottomImageLayoutParams = picLeftSmallBottom.getLayoutParams();
            leftSmallBottomImageLayoutParams.width = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2; //　屏幕的一半
            leftSmallBottomImageLayoutParams.height = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 4; //　屏幕的四分之一
            DraweeController bottomController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(btnPicList.get(2).getAsJsonObject().get("PIC").getAsString()))
                    .setAutoPlayAnimations(true)
                    .build();
            picLeftSmallBottom.setController(bottomController);
            goPageThroughMainActivity(btnPicList.get(2).getAsJsonObject(), picLeftSmallBottom);


            // 右边图片
            SimpleDraweeView picRight = (SimpleDraweeView) view.findViewById(R.id.image_right);
            ViewGroup.LayoutParams rightImageLayoutParams = picRight.getLayoutParams();
            rightImageLayoutParams.width = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2; //　屏幕的一半
            // The big tile is square, half the content width on each side, which equals two
            // quarter-height small tiles stacked.
            rightImageLayoutParams.height = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2; // 两个瓜分
            // 左下小图
            leftSmallBottomImageLayoutParams.width = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2; //　屏幕的一半
            leftSmallBottomImageLayoutParams.height = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 4; //　屏幕的四分之一
            DraweeController aboveController2 = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(btnPicList.get(0).getAsJsonObject().get("PIC").getAsString()))
                    .setAutoPlayAnimations(true)
                    .build();
            picRight.setController(aboveController2);
            goPageThroughMainActivity(btnPicList.get(0).getAsJsonObject(), picRight);
        } catch (Exception e) {

        }

    }

    /**
     * This is the mirror of loadSmallBig. The big picture is on the left and the small ones on the
     * right, and the left-named variables hold the right-side views. Index 0 is the big picture, 1
     * the upper right and 2 the lower right. There is no try block here, so a short picList throws
     * out of realCreateViewMethod.
     */
    private void loadBigSmall(View view, final JsonArray btnPicList) {
        // 右上小图
        final SimpleDraweeView picLeftSmallAbove = (SimpleDraweeView) view.findViewById(R.id.image_right_small_above);
        ViewGroup.LayoutParams leftSmallAboveImageLayoutParams = picLeftSmallAbove.getLayoutParams();
        leftSmallAboveImageLayoutParams.width = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2; //　屏幕的一半
        leftSmallAboveImageLayoutParams.height = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 4; //　屏幕的四分之一
        View Vertical_line = view.findViewById(R.id.Vertical_line);
        // The divider height equals the big tile's height, half the content width.
        Vertical_line.getLayoutParams().height = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2; //　屏幕的一半
        View horizontal_line = view.findViewById(R.id.horizontal_line);
        horizontal_line.getLayoutParams().width = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2; //　屏幕的一半，中间分割线只有这么长
        DraweeController aboveController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(btnPicList.get(1).getAsJsonObject().get("PIC").getAsString()))
                .setAutoPlayAnimations(true)
                .build();
        picLeftSmallAbove.setController(aboveController);
        goPageThroughMainActivity(btnPicList.get(1).getAsJsonObject(), picLeftSmallAbove);

        // 右下小图
        final SimpleDraweeView picLeftSmallBottom = (SimpleDraweeView) view.findViewById(R.id.image_right_small_bottom);
        ViewGroup.LayoutParams leftSmallBottomImageLayoutParams = picLeftSmallBottom.getLayoutParams();
        leftSmallBottomImageLayoutParams.width = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2; //　屏幕的一半
        leftSmallBottomImageLayoutParams.height = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 4; //　屏幕的四分之一
        DraweeController bottomController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(btnPicList.get(2).getAsJsonObject().get("PIC").getAsString()))
                .setAutoPlayAnimations(true)
                .build();
        picLeftSmallBottom.setController(bottomController);
        goPageThroughMainActivity(btnPicList.get(2).getAsJsonObject(), picLeftSmallBottom);


        // 大图
        SimpleDraweeView picLeft = (SimpleDraweeView) view.findViewById(R.id.image_left);
        ViewGroup.LayoutParams rightImageLayoutParams = picLeft.getLayoutParams();
        rightImageLayoutParams.width = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2; //　屏幕的一半
        // The height equals the width, half the content width, so the big tile is as tall as the
        // two quarter-height tiles beside it.
        rightImageLayoutParams.height = (DPIUtil.getWidth() - MARGIN_OUT_LR * 2) / 2; // 两个瓜分
        DraweeController aboveController2 = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(btnPicList.get(0).getAsJsonObject().get("PIC").getAsString()))
                .setAutoPlayAnimations(true)
                .build();
        picLeft.setController(aboveController2);
        goPageThroughMainActivity(btnPicList.get(0).getAsJsonObject(), picLeft);
    }

    /**
     * doInit must run before doShow, because doShow commits the fragment it creates.
     */
    public static class ThreePicFragmentTM extends TaskModule {
        private ThreePicFragment promotionFragment;

        @Override
        protected void doInit() {
            promotionFragment = new ThreePicFragment();
            // The task bundle becomes the fragment arguments, so it has to carry "key" and
            // "itemData" for realCreateViewMethod.
            promotionFragment.setArguments(getBundle());
        }

        @Override
        protected void doShow() {
            addAndCommit(R.id.container, promotionFragment);
        }
    }
}
