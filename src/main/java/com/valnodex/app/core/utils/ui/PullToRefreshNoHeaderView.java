package com.valnodex.app.core.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical layout around a list (its child in the layout) that loads more at the list's foot:
 * it adds a footer row to the list, and when the list comes to rest scrolled to its end while
 * the footer is shown, it shows "加载中…" and asks the listener for the next page. The owner
 * hides the footer when there is no more, and calls onFooterRefreshComplete when a page has
 * arrived. There is no pull-down header.
 */
public class PullToRefreshNoHeaderView extends LinearLayout {

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshNoHeaderView view);
	}

	private OnFooterRefreshListener onFooterRefreshListener;
	private final LinearLayout footerContent;
	private final ProgressBar footerProgress;
	private final TextView footerText;
	private boolean footerVisible;
	private boolean refreshing;

	public PullToRefreshNoHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		footerContent = new LinearLayout(context);
		footerContent.setOrientation(HORIZONTAL);
		footerContent.setGravity(Gravity.CENTER);
		int pad = (int) (12 * density);
		footerContent.setPadding(0, pad, 0, pad);
		footerProgress = new ProgressBar(context);
		int size = (int) (20 * density);
		LayoutParams progressParams = new LayoutParams(size, size);
		progressParams.rightMargin = (int) (8 * density);
		footerContent.addView(footerProgress, progressParams);
		footerText = new TextView(context);
		footerContent.addView(footerText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		showIdleFooter();
		footerContent.setVisibility(GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof ListView) {
				attach((ListView) child);
				return;
			}
		}
	}

	private void attach(ListView listView) {
		LinearLayout footer = new LinearLayout(getContext());
		footer.addView(footerContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		listView.addFooterView(footer, null, false);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					startFooterRefresh();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private void startFooterRefresh() {
		if (!footerVisible || refreshing || onFooterRefreshListener == null) {
			return;
		}
		refreshing = true;
		footerProgress.setVisibility(VISIBLE);
		footerText.setText("加载中…");
		onFooterRefreshListener.onFooterRefresh(this);
	}

	private void showIdleFooter() {
		footerProgress.setVisibility(GONE);
		footerText.setText("上拉加载更多");
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.onFooterRefreshListener = listener;
	}

	/** There is more to load: the footer shows. */
	public void setFooterViewVisible() {
		footerVisible = true;
		footerContent.setVisibility(VISIBLE);
	}

	/** Nothing more to load: the footer goes. */
	public void setFooterViewInVisible() {
		footerVisible = false;
		footerContent.setVisibility(GONE);
	}

	/** The asked-for page has arrived; the footer waits for the next scroll to the end. */
	public void onFooterRefreshComplete() {
		refreshing = false;
		showIdleFooter();
	}
}
