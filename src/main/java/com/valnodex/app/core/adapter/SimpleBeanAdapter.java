package com.valnodex.app.core.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnodex.app.core.utils.BitmapManager;

import java.lang.reflect.Method;
import java.util.List;

/**
 * List adapter over beans: each row inflates one layout, and for every getter name in "from" the
 * value the item's public getter returns goes into the view with the id at the same index of "to"
 * (text for a TextView; an image path, or a drawable id, for an ImageView).
 */
public class SimpleBeanAdapter extends BaseAdapter {

	/** Adjusts the layout params of every ImageView the adapter fills. */
	public interface ModifyIvLayoutParamRunnable {
		void modifyLayoutParams(ViewGroup.LayoutParams layoutParams);
	}

	private final List<?> data;
	private final int resource;
	private final String[] from;
	private final int[] to;
	private final ModifyIvLayoutParamRunnable modifyIvLayoutParamRunnable;

	/** The list is kept, not copied: changes to it show after notifyDataSetChanged. */
	public SimpleBeanAdapter(List<?> data, int resource, String[] from, int[] to,
			ModifyIvLayoutParamRunnable modifyIvLayoutParamRunnable) {
		this.data = data;
		this.resource = resource;
		this.from = from;
		this.to = to;
		this.modifyIvLayoutParamRunnable = modifyIvLayoutParamRunnable;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getViewFromResource(position, convertView, parent, resource);
	}

	/** Reuses convertView when there is one, then binds the row. */
	protected View getViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
		View view = convertView != null ? convertView : createViewFromResource(parent, resource);
		bindView(position, view);
		return view;
	}

	protected View createViewFromResource(ViewGroup parent, int resource) {
		return LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
	}

	/** Fills the row's views from the item's getters. */
	protected void bindView(int position, View view) {
		Object item = getItem(position);
		for (int i = 0; i < from.length && i < to.length; i++) {
			View target = view.findViewById(to[i]);
			if (target == null) {
				continue;
			}
			Object value = getValue(item, from[i]);
			if (target instanceof ImageView) {
				ImageView imageView = (ImageView) target;
				if (modifyIvLayoutParamRunnable != null && imageView.getLayoutParams() != null) {
					ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
					modifyIvLayoutParamRunnable.modifyLayoutParams(layoutParams);
					imageView.setLayoutParams(layoutParams);
				}
				if (value instanceof Number) {
					imageView.setImageResource(((Number) value).intValue());
				} else {
					setViewImage(imageView, value == null ? null : value.toString());
				}
			} else if (target instanceof TextView) {
				if (value instanceof CharSequence) {
					((TextView) target).setText((CharSequence) value);
				} else {
					((TextView) target).setText(value == null ? "" : value.toString());
				}
			}
		}
	}

	/** Shows the image at path in the view; no path clears it. */
	protected void setViewImage(ImageView imageView, String path) {
		loadImage(imageView, path);
	}

	/** Loads the picture at url into the view (a drawee view loads it itself); no url clears it. */
	public static void loadImage(ImageView imageView, String url) {
		if (url == null || url.length() == 0) {
			imageView.setImageDrawable(null);
		} else if (imageView instanceof SimpleDraweeView) {
			imageView.setImageURI(Uri.parse(url));
		} else {
			new BitmapManager().loadBitmap(url, imageView);
		}
	}

	private static Object getValue(Object item, String getterName) {
		if (item == null) {
			return null;
		}
		try {
			Method getter = item.getClass().getMethod(getterName);
			// Beans may be nested classes that are not public themselves.
			getter.setAccessible(true);
			return getter.invoke(item);
		} catch (Exception e) {
			throw new IllegalArgumentException("No readable " + getterName + "() on " + item.getClass().getName(), e);
		}
	}
}
