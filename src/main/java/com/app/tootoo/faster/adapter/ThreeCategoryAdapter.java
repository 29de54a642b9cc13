package com.app.tootoo.faster.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnodex.bean.domain.Category;

import com.app.tootoo.faster.R;
import com.valnodex.app.core.frame.MyActivity;

import java.util.List;

/**
 * The last level of categories under one parent. Row 0 stands for the parent itself ("all"); row
 * n shows the category getItem(n - 1) returns, as ProductLastKindFragment reads it.
 */
public class ThreeCategoryAdapter extends BaseAdapter {

	private final MyActivity myActivity;
	private final List<Category> categories;

	public ThreeCategoryAdapter(MyActivity myActivity, List<Category> categories) {
		this.myActivity = myActivity;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size() + 1;
	}

	/** The category at that index of the list (row index + 1). */
	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(myActivity.getThisActivity()).inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(android.R.id.text1);
		if (position == 0) {
			name.setText(R.string.product_kind_all);
		} else {
			name.setText(categories.get(position - 1).getSaleCatName());
		}
		return convertView;
	}
}
