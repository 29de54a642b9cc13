package com.valnodex.app.core.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnodex.app.core.frame.MyActivity;

import java.util.List;

/**
 * Pager adapter for a carousel: page i is image view i showing the picture at url i. A tap on any
 * page goes to the click listener; isTouched tells an auto-advancing carousel that the user has a
 * finger on a page.
 */
public class ImageAdapter extends PagerAdapter {
	private final List<? extends ImageView> imageViews;
	private final List<String> urls;
	private boolean touched;
	private boolean inUsing;

	public ImageAdapter(List<? extends ImageView> imageViews, List<String> urls, View.OnClickListener onClickListener) {
		this.imageViews = imageViews;
		this.urls = urls;
		View.OnTouchListener touchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getActionMasked();
				touched = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
				return false;
			}
		};
		for (int i = 0; i < imageViews.size(); i++) {
			ImageView imageView = imageViews.get(i);
			imageView.setOnClickListener(onClickListener);
			imageView.setOnTouchListener(touchListener);
			SimpleBeanAdapter.loadImage(imageView, i < urls.size() ? urls.get(i) : null);
		}
	}

	/** As the three-argument form; the fragment showing the carousel is not needed here. */
	public ImageAdapter(List<? extends ImageView> imageViews, List<String> urls, MyActivity myActivity,
			View.OnClickListener onClickListener) {
		this(imageViews, urls, onClickListener);
	}

	public boolean isTouched() {
		return touched;
	}

	/** Whether refreshIMG loads the pictures again. */
	public void setInUsing(boolean inUsing) {
		this.inUsing = inUsing;
	}

	/** Loads every page's picture again (when in use), e.g. after the image cache was cleared. */
	public void refreshIMG() {
		if (!inUsing) {
			return;
		}
		for (int i = 0; i < imageViews.size() && i < urls.size(); i++) {
			SimpleBeanAdapter.loadImage(imageViews.get(i), urls.get(i));
		}
	}

	@Override
	public int getCount() {
		return imageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = imageViews.get(position);
		if (imageView.getParent() != null) {
			((ViewGroup) imageView.getParent()).removeView(imageView);
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
