/*
 * Deprecated list adapter that shows recommendation rows, each with two goods tiles side by side
 * showing an image, a title and a price. It keeps its own list of RemData items, which refreshData
 * replaces and addData extends. Tapping a tile opens GoodsDetailActivity for that tile's goods id.
 */
package com.jalvonex.apps.valnodex.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.main.data.RemData;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HomePageAdapter extends BaseAdapter {

    /**
     * The adapter owns this list and copies items into it, so later changes to a caller's list do
     * not reach the adapter until refreshData or addData runs again.
     */
    private List<RemData> baseDatainfs = new ArrayList<>();
    private String commonid;
    private Context mContext;
    private LayoutInflater mInflater;

    public HomePageAdapter(Context context) {
        super();
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setCommonid(String commonid) {
        this.commonid = commonid;
    }

    /**
     * Clearing before adding replaces the contents, and notifyDataSetChanged makes the list view
     * bind its rows again.
     */
    public void refreshData(List<RemData> baseDatainfs) {
        this.baseDatainfs.clear();
        this.baseDatainfs.addAll(baseDatainfs);
        notifyDataSetChanged();
    }

    public void addData(List<RemData> baseDatainfs) {
        this.baseDatainfs.addAll(baseDatainfs);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return baseDatainfs.size();
    }

    @Override
    public Object getItem(int position) {
        return baseDatainfs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids do not stay the same across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only when a row is inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.home_page_rem, null);
            viewHolder.draweeView1 = (SimpleDraweeView) convertView.findViewById(R.id.simple_img1);
            viewHolder.draweeView2 = (SimpleDraweeView) convertView.findViewById(R.id.simple_img2);
            viewHolder.textView1 = (TextView) convertView.findViewById(R.id.tv_title1);
            viewHolder.textView2 = (TextView) convertView.findViewById(R.id.tv_title2);
            viewHolder.price1 = (TextView) convertView.findViewById(R.id.tv_price1);
            viewHolder.price2 = (TextView) convertView.findViewById(R.id.tv_price2);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final RemData remData = baseDatainfs.get(position);
        viewHolder.textView1.setText(remData.getTitle1());
        viewHolder.textView2.setText(remData.getTitle2());
        // Each price is shown as the yuan sign followed by whatever PriceUtil.getPrice returns.
        viewHolder.price1.setText("￥" + PriceUtil.getPrice(remData.getPrice1()));
        viewHolder.price2.setText("￥" + PriceUtil.getPrice(remData.getPrice2()));
        FrescoUtils.setOnlineImage(viewHolder.draweeView1, remData.getImagePath1());
        FrescoUtils.setOnlineImage(viewHolder.draweeView2, remData.getImagePath2());
        // Each tile gets half of the width DPIUtil.getWidth returns, minus a 1dp gap, and uses the
        // same value for its height, so it is square. If that width is 1080 and 1dp is 3px, each
        // tile is (1080 - 3) / 2 = 538px per side.
        int height = (DPIUtil.getWidth() - DPIUtil.dip2px(1)) / 2;
        int width = (DPIUtil.getWidth() - DPIUtil.dip2px(1)) / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        viewHolder.draweeView1.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, height);
        viewHolder.draweeView2.setLayoutParams(layoutParams2);
        // Listeners are set on every bind, so a recycled row opens the goods of the item it now
        // shows and not the one it was inflated for.
        viewHolder.draweeView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.startGoodsDetail(mContext, remData.getGoodsId1());
            }
        });
        viewHolder.draweeView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.startGoodsDetail(mContext, remData.getGoodsId2());
            }
        });
        return convertView;
    }


    /**
     * Caches the six child views of one inflated row and is stored in that row's tag.
     */
    class ViewHolder {
        SimpleDraweeView draweeView1;
        SimpleDraweeView draweeView2;
        TextView textView1;
        TextView textView2;
        TextView price1;
        TextView price2;
    }


}
