/*
 * Adapter for top-level categories in which one row is drawn as selected. getView binds each row's
 * name and styles it by comparing its position with the stored selection. setViewColor moves the
 * selection and refreshes the list.
 */
package com.example.zhaoyi.homepage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnodex.bean.domain.Category;

import java.util.List;

public class OneCatgoryAdpter extends BaseAdapter {

    private List<Category> mList;
    private Context mContext;
    /**
     * Selected row index; an int field starts at 0, so the first row is highlighted before
     * setViewColor is ever called.
     */
    private int CheckPostion;

    public OneCatgoryAdpter(List<Category> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? Integer.valueOf(0) : mList.get(position);
    }
    public void setViewColor(int position) {
        CheckPostion=position;
        // Redraws the visible rows so the old row loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_one_catgory, null);
			mHolder.mTvCatgory =  (TextView) convertView.findViewById(R.id.tv_catgory_name);
			mHolder.mCheckLog= convertView.findViewById(R.id.checkLog);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
        Category mCategory = mList.get(position);
        mHolder.mTvCatgory.setText(mCategory.getSaleCatName());
        // Both branches set background, text color and marker visibility because a recycled view
        // keeps its previous row's styling.
        if(position == CheckPostion) {
            mHolder.mTvCatgory.setBackgroundColor(Color.WHITE);
            mHolder.mTvCatgory.setTextColor(Color.parseColor("#f05a5a"));
            mHolder.mCheckLog.setVisibility(View.VISIBLE);
        }else {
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
