/*
 * Adapter for second-level categories under a chosen parent, each row showing a name and a
 * remotely loaded image. setSecondsData replaces the contents with a synthetic entry followed by
 * the given children, then refreshes. getView binds each name and asks the adapter's own
 * BitmapManager to load that row's image by category ID.
 */
package com.example.zhaoyi.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnodex.bean.domain.Category;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.valnodex.app.core.utils.BitmapManager;

import java.util.ArrayList;
import java.util.List;

public class TwoCatgoryAdpter extends BaseAdapter {

	/**
	 * Starts empty, so getCount returns 0 until setSecondsData is first called.
	 */
	private List<Category> mList = new ArrayList<Category>();
	private Context mContext;
	private BitmapManager bitmapManager;

	public TwoCatgoryAdpter(Context context) {
		this.mContext = context;
		bitmapManager = new BitmapManager();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	
	public void setSecondsData(List<Category> mList,Category parentCategory) {
		// Clearing first makes repeated calls replace rather than append; three children give four
		// rows, the first carrying the parent's ID and fields.
		this.mList.clear();
		// 添加全部选项
		this.mList.add(new Category(parentCategory.getSaleCatID(), "全部",
				parentCategory.getSaleCatDesc(), parentCategory
						.getSaleCatOrder(), parentCategory.getSaleCatPID(),
				parentCategory.getSaleCatStatus(), parentCategory
						.getLeafFlag(), parentCategory.getRootID()));
		this.mList.addAll(mList);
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
			convertView = View.inflate(mContext, R.layout.item_two_catgory,
					null);
			mHolder.mIvCatgoryImage = (ImageView) convertView
					.findViewById(R.id.two_catgory_image);
			mHolder.mTvCatgory = (TextView) convertView
					.findViewById(R.id.two_catgory_name);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		Category mCategory = mList.get(position);
		mHolder.mTvCatgory.setText(mCategory.getSaleCatName());
		// The URL is the base constant, then the category ID, then .png, so row 0 shows the
		// parent's image; it is requested on every bind, including for recycled views.
		bitmapManager.loadBitmap(
				Constant.H5_URL + mCategory.getSaleCatID() + ".png",
				mHolder.mIvCatgoryImage);
		return convertView;
	}

	class ViewHolder {
		ImageView mIvCatgoryImage;
		TextView mTvCatgory;
	}

}
