package com.jalvonex.apps.valnodex.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * A list adapter that fills each row of the layout from its item: the value of getters[i] (read
 * with BeanUtil) goes into the view ids[i]. A TextView shows the value as text; a drawee view
 * loads it as a picture URL; another ImageView shows it as a drawable id. Subclasses override
 * getView for anything more.
 */
public class MySimpleAdapter extends BaseAdapter {

	private final Context context;
	private List<?> items;
	private final int layout;
	private final String[] getters;
	private final int[] ids;

	public MySimpleAdapter(Context context, List<?> items, int layout, String[] getters, int[] ids) {
		this.context = context;
		this.items = items;
		this.layout = layout;
		this.getters = getters;
		this.ids = ids;
	}

	/** Shows these items instead; call notifyDataSetChanged afterwards. */
	public void replaceAllBean(List<?> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		bind(row, getItem(position));
		return row;
	}

	private void bind(View row, Object item) {
		for (int i = 0; i < ids.length && i < getters.length; i++) {
			View view = row.findViewById(ids[i]);
			if (view == null) {
				continue;
			}
			Object value = BeanUtil.getValue(item, getters[i]);
			if (view instanceof TextView) {
				((TextView) view).setText(value == null ? "" : String.valueOf(value));
			} else if (view instanceof SimpleDraweeView) {
				if (value != null && String.valueOf(value).length() > 0) {
					FrescoUtils.setOnlineImage((SimpleDraweeView) view, String.valueOf(value));
				}
			} else if (view instanceof ImageView) {
				if (value instanceof Integer) {
					((ImageView) view).setImageResource((Integer) value);
				} else if (value != null && String.valueOf(value).matches("\\d+")) {
					((ImageView) view).setImageResource(Integer.parseInt(String.valueOf(value)));
				}
			}
		}
	}
}
