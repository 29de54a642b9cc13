/*
 * Builds a list header with an optional title bar over a horizontally scrolling row of images
 * taken from MoreImgData. getView inflates the layout, decides the title bar's visibility and
 * installs MyAdapter on the horizontal list. Each image tap passes that item's data string to the
 * inherited goPageByPageType.
 */
package com.jalvonex.apps.valnodex.main.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.main.data.MoreImgData;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 多个图片的横向列表头部.
 */
public class HeaderMoreImgView extends HeaderViewInterface<MoreImgData> {


    private View rootView;

    public HeaderMoreImgView(Activity context) {
        super(context);
    }

    @Override
    protected void getView(MoreImgData twoImgData, ListView listView) {

        rootView = mInflate.inflate(R.layout.home_page_twoimg,null);
        TextView tvName = (TextView) rootView.findViewById(R.id.tvName);
        TextView tvNameExtra = (TextView) rootView.findViewById(R.id.tvNameExtra);
        // The title bar is shown only when both the name and its extra text are non-empty;
        // otherwise the whole bar is hidden.
        if (!TextUtils.isEmpty(twoImgData.getName()) && !TextUtils.isEmpty(twoImgData.getNameExtra())){
            rootView.findViewById(R.id.viewName).setVisibility(View.VISIBLE);
            tvName.setText(twoImgData.getName());
            tvNameExtra.setText(twoImgData.getNameExtra());
        }else {
            rootView.findViewById(R.id.viewName).setVisibility(View.GONE);
        }
        // The adapter copies the image list, so later changes to MoreImgData's list are not seen;
        // a null list makes addAll throw NullPointerException.
        MyAdapter myAdapter = new MyAdapter(twoImgData.getMoreImgs(),mContext);
        MyHListView hListView = (MyHListView) rootView.findViewById(R.id.hListView);
        hListView.setAdapter(myAdapter);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // getBottomSpace is converted from dp to pixels for the margin below the row.
        layoutParams.bottomMargin = DPIUtil.dip2px(twoImgData.getBottomSpace());
        hListView.setLayoutParams(layoutParams);

        listView.addHeaderView(rootView);
    }

    @Override
    public View getHeadView() {
        return rootView;
    }

    class MyAdapter extends BaseAdapter{
        LayoutInflater layoutInflater;
        List<MoreImgData.MoreImg> infoList;

        MyAdapter(List<MoreImgData.MoreImg> infoList, Context context) {
            this.layoutInflater = LayoutInflater.from(context);
            this.infoList = new ArrayList<>();
            this.infoList.addAll(infoList);
        }

        /**
         * Replaces the items in place and tells the list to redraw.
         */
        void refreshList(List<MoreImgData.MoreImg> infoList){
            this.infoList.clear();
            this.infoList.addAll(infoList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int position) {
            return infoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The view tag holds the SimpleDraweeView itself rather than a holder object, so recycled
         * rows cast it straight back.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            SimpleDraweeView draweeView;
            if (convertView == null){
                convertView = layoutInflater.inflate(R.layout.item_home_oneimage,null);
                draweeView = (SimpleDraweeView) convertView.findViewById(R.id.goodsPic);
                convertView.setTag(draweeView);
            }else {
                draweeView = (SimpleDraweeView) convertView.getTag();
            }
            String picPath = infoList.get(position).getPicPath();
            // The image is set for a non-empty path and cleared otherwise.
            if (!TextUtils.isEmpty(picPath)){
                FrescoUtils.setOnlineImage(draweeView,picPath);
            }else {
                // Setting a null URI keeps a recycled view from showing the previous item's
                // picture.
                draweeView.setImageURI((Uri) null);
            }
            // Only the last item gets 6 dp of right padding, and the else branch resets recycled
            // views that were padded before; with 4 images, position 3 equals getCount() - 1 and
            // is padded.
            if (position == getCount()-1){
                convertView.setPadding(0,0, DPIUtil.dip2px(6),0);
            }else {
                convertView.setPadding(0,0,0,0);
            }
            // The listener looks up infoList at click time using the captured position, so it uses
            // whatever item is at that position when tapped.
            draweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goPageByPageType(infoList.get(position).getData());
                }
            });
            return convertView;
        }
    }
}
