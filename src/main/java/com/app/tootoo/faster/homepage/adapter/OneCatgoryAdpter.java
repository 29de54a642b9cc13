/*
 * Feeds a list of categories to a list view and highlights one position, whose row gets a white
 * background, theme-red text and a visible `checkLog` marker. `CheckPostion` starts at 0, so the
 * first row is highlighted until `setViewColor` picks another.
 */
package com.app.tootoo.faster.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnodex.bean.domain.Category;

import com.app.tootoo.faster.homepage.R;

import java.util.List;

public class OneCatgoryAdpter extends BaseAdapter {
    private Context mContext;
    private List<Category> mList;
    private int CheckPostion;
    /**
     * The caller's list is kept as is, not copied, so later changes to it show after the next
     * redraw.
     */
    public OneCatgoryAdpter(List<Category> mList,  Context mContext ) {
        this.mList=mList;
        this.mContext=mContext;

    }
    @Override
    public int getCount() {
        return mList.size();
    }
    @Override
    public Object getItem(int position) {
        return mList==null?0:mList.get(position);
    }
    /**
     * Moves the highlight to `postion` and redraws; no range check is made, so a position outside
     * the list leaves no row highlighted.
     */
    public void setViewColor(int postion){
        CheckPostion =postion;
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // A new row is inflated only when no recycled view is offered; its views are cached in a
        // `ViewHolder` on the tag to skip `findViewById` later.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_one_catgory, null);
            mHolder.mTvCatgory           = (TextView) convertView.findViewById(R.id.tv_catgory_name);
            mHolder.mCheckLog           = convertView.findViewById(R.id.checkLog);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        Category mCategory=mList.get(position);
        mHolder.mTvCatgory.setText(mCategory.getSaleCatName());
        // Both branches set background, text colour and marker visibility, so a recycled row never
        // keeps an earlier highlight.
        if (position == CheckPostion) {
            mHolder.mTvCatgory.setBackgroundColor(0xffffffff);
            mHolder.mTvCatgory.setTextColor(mContext.getResources().getColor(R.color.app_theme_red));
            mHolder.mCheckLog.setVisibility(View.VISIBLE);
        } else {
            mHolder.mTvCatgory.setBackgroundColor(Color.parseColor("#f2f2f2"));
            mHolder.mCheckLog.setVisibility(View.GONE);
            mHolder.mTvCatgory.setTextColor(Color.parseColor("#252525"));
        }



        return convertView;
    }

    class ViewHolder {
        TextView mTvCatgory;
        View mCheckLog;
    }
}
