/*
 * Builds a list header showing operation images in a GridView, one column per image, each with an
 * optional caption. getView inflates the layout, applies bottom spacing as grid padding and calls
 * loadOpertionView. That method copies each image's path and name into HodlerData items for
 * MyAdapter and wires taps. A tap looks up the same index in the original image list and passes
 * its data string to the inherited goPageByPageType, so both lists must keep the same order.
 */
package com.jalvonex.apps.valnodex.main.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.main.data.OperationData;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 运营岛
 */
public class HeaderOperationView extends HeaderViewInterface<OperationData> {


    private View rootView;

    @Override
    public View getHeadView() {
        return rootView;
    }

    public HeaderOperationView(Activity context) {
        super(context);
    }

    @Override
    protected void getView(OperationData operationData, ListView listView) {
        rootView = mInflate.inflate(R.layout.home_page_operation,null);
        GridView gridView = (GridView) rootView.findViewById(R.id.gridview);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The bottom space is converted from dp to pixels and applied as bottom padding of the
        // grid.
        gridView.setPadding(0, 0, 0, DPIUtil.dip2px(operationData.getBottomSpace()));
        // These params are replaced in loadOpertionView by a layout whose width is
        // DPIUtil.getWidth().
        gridView.setLayoutParams(layoutParams);
        loadOpertionView(operationData.getImageDatas(),gridView);
        listView.addHeaderView(rootView);
    }

    /**
     * Requires a non-empty list, because the width is divided by its size both here and in
     * MyAdapter.
     */
    private void loadOpertionView(final List<OperationData.ImageData> imageDatas, GridView gridView) {
        //屏幕宽度/图片数
        int i = DPIUtil.getWidth()/imageDatas.size();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DPIUtil.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(layoutParams);
        // With one column per image, the images fill a single row; with 4 images on a width of
        // 1080 pixels, each column gets about 270 pixels.
        gridView.setNumColumns(imageDatas.size());
        List<HodlerData> hodlerDatas = new ArrayList<>();
        HodlerData hodlerData;
        int count = imageDatas.size();
        // Builds HodlerData in index order so adapter positions match the imageDatas positions
        // used by the click listener.
        for (int index =0 ; index < count ; index++){
             hodlerData = new HodlerData();
            hodlerData.picPath = imageDatas.get(index).getImagePath();
            hodlerData.name = imageDatas.get(index).getName();
            hodlerDatas.add(hodlerData);
        }
        MyAdapter  myAdapter = new MyAdapter(mContext,hodlerDatas);
        gridView.setAdapter(myAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                goPageByPageType(imageDatas.get(position).getData());
            }
        });

    }

    class MyAdapter extends BaseAdapter {
        LayoutInflater layoutInflater;
        List<HodlerData> hodlerDatas = new ArrayList<>();
        int width;
        int count = 0;

        /**
         * Copies the items and fixes count at construction, so getCount keeps the initial size;
         * width is DPIUtil.getWidth() divided by the item count, for example 1080 / 4 = 270.
         */
        MyAdapter(Context context, List<HodlerData> hodlerData) {
            hodlerDatas.addAll(hodlerData);
            layoutInflater = LayoutInflater.from(context);
            width = DPIUtil.getWidth()/hodlerDatas.size();
            this.count = hodlerData.size();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int i) {
            return hodlerDatas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            Holder holder;
            if (view == null) {
                view = layoutInflater.inflate(R.layout.home_page_item_operation, null);
                holder = new Holder();
                 holder.draweeView = (SimpleDraweeView) view.findViewById(R.id.imageview);
                 holder.textView = (TextView) view.findViewById(R.id.tvOpName);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            HodlerData hodlerData = (HodlerData) getItem(i);
            // The image is set on every bind without an empty-path check, unlike the caption.
            FrescoUtils.setOnlineImage(holder.draweeView,hodlerData.picPath);
            // An empty or null name hides the caption; the else branch makes it visible again on
            // recycled views.
            if (TextUtils.isEmpty(hodlerData.name)){
                holder.textView.setVisibility(View.GONE);
            }else {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(hodlerData.name);
            }
            return view;
        }
    }
    class  Holder{
        SimpleDraweeView draweeView;
        TextView textView;
    }
    /**
     * Pairs the image path and caption copied from each ImageData for the adapter.
     */
    class HodlerData{
        String picPath;
        String name;
    }

}
