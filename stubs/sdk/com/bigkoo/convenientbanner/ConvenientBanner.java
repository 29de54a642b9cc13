// Stand-in for the ConvenientBanner carousel library (no registry serves it): a ViewPager whose
// pages come from Holder objects, with dot indicators, timed turning and page clicks.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

	public enum PageIndicatorAlign {
		ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
	}

	private final ViewPager viewPager;
	private final LinearLayout indicator;
	private final List<ImageView> dots = new ArrayList<ImageView>();
	private CBViewHolderCreator holderCreator;
	private List<T> data = new ArrayList<T>();
	private int[] indicatorIds;
	private OnItemClickListener onItemClickListener;
	private long turningTime;
	private boolean turning;
	private boolean attached;

	private final Runnable turnTask = new Runnable() {
		@Override
		public void run() {
			int count = data.size();
			if (turning && count > 1) {
				// From the last page the turn jumps back to page 0 without animation, unlike the
				// real ConvenientBanner, which loops through a pager of many repeated pages and so
				// keeps scrolling forward.
				int next = (viewPager.getCurrentItem() + 1) % count;
				viewPager.setCurrentItem(next, next != 0);
			}
			if (turning) {
				postDelayed(this, turningTime);
			}
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ConvenientBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		indicator.setOrientation(LinearLayout.HORIZONTAL);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		indicator.setPadding(pad, pad, pad, pad);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		addView(indicator, lp);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateDots(position);
			}
		});
	}

	/** Replaces the pages: each one gets a new holder from the creator, bound to its item. */
	public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> data) {
		this.holderCreator = holderCreator;
		this.data = data == null ? new ArrayList<T>() : data;
		viewPager.setAdapter(new BannerAdapter());
		buildDots();
		return this;
	}

	public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorIds) {
		indicatorIds = pageIndicatorIds;
		buildDots();
		return this;
	}

	public ConvenientBanner<T> setPointViewVisible(boolean visible) {
		indicator.setVisibility(visible ? VISIBLE : GONE);
		return this;
	}

	public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
		LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
		lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
		lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
		indicator.setLayoutParams(lp);
		return this;
	}

	public ConvenientBanner<T> startTurning(long autoTurningTime) {
		stopTurning();
		turningTime = autoTurningTime;
		turning = true;
		if (attached) {
			postDelayed(turnTask, turningTime);
		}
		return this;
	}

	public void stopTurning() {
		turning = false;
		removeCallbacks(turnTask);
	}

	public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		return this;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		if (turning) {
			removeCallbacks(turnTask);
			postDelayed(turnTask, turningTime);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		removeCallbacks(turnTask);
		super.onDetachedFromWindow();
	}

	private void buildDots() {
		indicator.removeAllViews();
		dots.clear();
		if (indicatorIds == null || indicatorIds.length < 2) {
			return;
		}
		int gap = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < data.size(); i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = gap;
			lp.rightMargin = gap;
			indicator.addView(dot, lp);
			dots.add(dot);
		}
		updateDots(viewPager.getCurrentItem());
	}

	private void updateDots(int selected) {
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setImageResource(indicatorIds[i == selected ? 1 : 0]);
		}
	}

	private class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		@SuppressWarnings("unchecked")
		public Object instantiateItem(ViewGroup container, final int position) {
			Holder<T> holder = (Holder<T>) holderCreator.createHolder();
			View page = holder.createView(getContext());
			holder.UpdateUI(getContext(), position, data.get(position));
			FrameLayout frame = new FrameLayout(getContext());
			frame.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			frame.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
				}
			});
			container.addView(frame);
			return frame;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
