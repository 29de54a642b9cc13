/*
 * Each drag's raw Y change is divided by OFFSET_RATIO and grows the header frame's height at the
 * top of the list or the footer's bottom margin at its end. On release the pull is measured
 * against triggerHeight, and the Scroller springs the view back through computeScroll. The
 * refreshing and loading flags make onRefresh and onLoadMore fire once each until the matching
 * stop call, or, for loading, until setLoadMoreEnable(true). The list listens to its own scroll
 * events to learn totalItemCount and passes them on to the caller's listener.
 */
package com.jalvonex.apps.valnodex.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * A ListView with pull to refresh and load more. Dragging down at the top past the header's height
 * calls {@link ISmoothListViewListener#onRefresh()}; dragging up at the bottom, or tapping the
 * footer, calls {@link ISmoothListViewListener#onLoadMore()}. The caller ends them with
 * {@link #stopRefresh()} and {@link #stopLoadMore()}. The refresh header is the list's first header
 * view (position 0), the load-more footer its footer view.
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {

	public interface ISmoothListViewListener {

		void onRefresh();

		void onLoadMore();
	}

	/**
	 * A scroll listener that is also told while the header or footer springs back.
	 */
	public interface OnSmoothScrollListener extends AbsListView.OnScrollListener {

		void onSmoothScrolling(View view);
	}

	/**
	 * Turns finger movement into pull distance: a 90 px drag grows the header or footer by 50 px.
	 */
	private static final float OFFSET_RATIO = 1.8f;
	/**
	 * Spring-back length in milliseconds.
	 */
	private static final int SCROLL_DURATION = 400;
	/**
	 * Tells computeScroll whether the Scroller's current value is a header height or a footer
	 * margin.
	 */
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;

	/**
	 * States shared by Header and Footer: idle, pulled past triggerHeight, and waiting for the
	 * caller to finish.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/**
	 * Animates heights and margins, not the list's scroll position.
	 */
	private final Scroller scroller;
	private final Header header;
	private final Footer footer;
	/** Drag distance (px) past which a pull starts a refresh or a load. */
	private final int triggerHeight;

	private ISmoothListViewListener listener;
	private OnScrollListener scrollListener;
	/**
	 * -1 means no gesture is being tracked; the next event sets it, so the first move gives a zero
	 * delta.
	 */
	private float lastY = -1;
	private int scrollBack;
	/**
	 * Taken from onScroll, where the count includes the header and footer rows, so totalItemCount
	 * - 1 is the footer's position.
	 */
	private int totalItemCount;
	private boolean refreshEnable = true;
	private boolean refreshing;
	/**
	 * Off by default, so the footer stays hidden until setLoadMoreEnable(true).
	 */
	private boolean loadMoreEnable;
	private boolean loading;

	public SmoothListView(Context context) {
		this(context, null);
	}

	public SmoothListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SmoothListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Assigned before the Header is built, because its constructor sizes the header content by
		// triggerHeight.
		triggerHeight = dp(60);
		// Calls the superclass directly, since the override below only stores the caller's
		// listener; this keeps the list as its own scroll listener.
		super.setOnScrollListener(this);
		header = new Header(context);
		// Added here, first, so the refresh header is position 0, which setSelection(0) and the
		// getFirstVisiblePosition() checks depend on.
		addHeaderView(header);
		footer = new Footer(context);
		addFooterView(footer);
		// The footer row stays in the list; only its content is gone, so it takes no height.
		footer.setVisible(false);
	}

	private int dp(int dp) {
		// Rounds to whole pixels: 60 dp at density 2.0 gives 120 px.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setSmoothListViewListener(ISmoothListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	/**
	 * Turns pull to refresh on or off; off hides the header.
	 */
	public void setRefreshEnable(boolean enable) {
		refreshEnable = enable;
		// INVISIBLE keeps the content's space; while this is off, onTouchEvent also stops growing
		// the header.
		header.content.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Turns load more on or off; off hides the footer, on shows it ready for the next page.
	 */
	public void setLoadMoreEnable(boolean enable) {
		loadMoreEnable = enable;
		if (enable) {
			// Clears any pending load so the footer accepts a new one; each call installs a new
			// tap listener.
			loading = false;
			footer.setVisible(true);
			footer.setState(STATE_NORMAL);
			footer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			footer.setVisible(false);
			footer.setOnClickListener(null);
		}
	}

	/**
	 * Ends a refresh: the header springs back.
	 */
	public void stopRefresh() {
		// Does nothing when no refresh is running, so extra calls change nothing.
		if (refreshing) {
			refreshing = false;
			header.setState(STATE_NORMAL);
			// refreshing is already false here, so the header animates down to 0.
			resetHeaderHeight();
		}
	}

	/**
	 * Ends a load: the footer is ready for the next one.
	 */
	public void stopLoadMore() {
		if (loading) {
			loading = false;
			// Only the text changes; the footer margin was already sprung back when the finger
			// lifted.
			footer.setState(STATE_NORMAL);
		}
	}

	/**
	 * The text shown under the header's hint, for when the list was last refreshed.
	 */
	public void setRefreshTime(String time) {
		// The time line stays hidden until the first call.
		header.time.setText("最后更新：" + time);
		header.time.setVisibility(View.VISIBLE);
	}

	/**
	 * The footer's text while no load is running.
	 */
	public void setFooterDefaultText(String text) {
		footer.defaultText = text;
		// While the footer is ready or loading, the new text waits; setState(STATE_NORMAL) shows
		// defaultText later.
		if (footer.state == STATE_NORMAL) {
			footer.hint.setText(text);
		}
	}

	private void startLoadMore() {
		// Guards tap and pull alike, so onLoadMore is not called again while a load is running.
		if (!loadMoreEnable || loading) {
			return;
		}
		loading = true;
		footer.setState(STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void invokeOnScrolling() {
		// Only listeners of the extended type get the spring-back callback.
		if (scrollListener instanceof OnSmoothScrollListener) {
			((OnSmoothScrollListener) scrollListener).onSmoothScrolling(this);
		}
	}

	private void updateHeaderHeight(float delta) {
		// delta may be negative; setVisibleHeight clamps the result at 0.
		header.setVisibleHeight((int) delta + header.getVisibleHeight());
		if (!refreshing) {
			// While refreshing, the header keeps its loading text. Example: with triggerHeight
			// 120, a visible height of 130 gives READY.
			header.setState(header.getVisibleHeight() > triggerHeight ? STATE_READY : STATE_NORMAL);
		}
		// Pins the list to the header so the grown header shows instead of the rows scrolling.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = header.getVisibleHeight();
		// Nothing to do when the header is closed, or when a refresh is running and the header
		// already shows no more than triggerHeight.
		if (height == 0 || (refreshing && height <= triggerHeight)) {
			return;
		}
		// A running refresh settles at triggerHeight so the loading hint stays visible; otherwise
		// the header closes. Example: refreshing at 200 px with triggerHeight 120 scrolls from 200
		// by -80.
		int finalHeight = refreshing ? triggerHeight : 0;
		scrollBack = SCROLL_BACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// Grows the footer by the upward pull; setBottomMargin clamps the margin at 0.
		footer.setBottomMargin(footer.getBottomMargin() + (int) delta);
		if (!loading) {
			footer.setState(footer.getBottomMargin() > triggerHeight ? STATE_READY : STATE_NORMAL);
		}
	}

	private void resetFooterHeight() {
		int bottomMargin = footer.getBottomMargin();
		// Springs back to a margin of 0 only if the footer was pulled.
		if (bottomMargin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose ACTION_DOWN did not reach this method.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates; a positive delta means the finger moved down.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Header branch: at the top of the list, while the header is open (so an upward drag
			// shrinks it) or while the finger moves down.
			if (refreshEnable && getFirstVisiblePosition() == 0
					&& (header.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RATIO);
				invokeOnScrolling();
			} else if (loadMoreEnable && getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				// Footer branch: the footer row is visible and the pull is upward or the footer is
				// already open; -deltaY turns an upward drag into positive growth.
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		default:
			// Any other action, such as up or cancel, ends the gesture and commits the pull.
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only on release past triggerHeight; onRefresh runs before the
				// spring-back begins.
				if (refreshEnable && !refreshing && header.getVisibleHeight() > triggerHeight) {
					refreshing = true;
					header.setState(STATE_LOADING);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				// Runs after refreshing is set, so a new refresh settles at triggerHeight instead
				// of closing.
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (footer.getBottomMargin() > triggerHeight) {
					// startLoadMore still checks loadMoreEnable and loading.
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The event always reaches ListView, so normal scrolling goes on alongside the pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// True while a spring-back runs; each frame applies the current value, and postInvalidate
		// asks for the next frame.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				header.setVisibleHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored for the footer checks in onTouchEvent.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * The refresh header: its visible height grows with the pull; the content sits at its bottom.
	 */
	private class Header extends LinearLayout {

		final LinearLayout frame;
		final LinearLayout content;
		final ProgressBar progress;
		final TextView hint;
		final TextView time;
		int state = STATE_NORMAL;

		Header(Context context) {
			super(context);
			// A list measures a header of height 0 as unbounded, so the visible height is kept on
			// an inner frame instead.
			setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// The frame holds the visible height; Gravity.BOTTOM reveals the content from its
			// bottom edge upward as the frame grows.
			frame = new LinearLayout(context);
			frame.setOrientation(VERTICAL);
			frame.setGravity(Gravity.BOTTOM);
			// Height 0, so the header starts closed.
			addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

			content = new LinearLayout(context);
			content.setOrientation(HORIZONTAL);
			content.setGravity(Gravity.CENTER);
			// The content is exactly triggerHeight tall, so it is fully shown when the pull
			// reaches the ready point.
			frame.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight));

			progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			progress.setVisibility(View.GONE);
			LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			progressParams.rightMargin = dp(8);
			content.addView(progress, progressParams);

			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			content.addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			hint = new TextView(context);
			hint.setTextColor(Color.GRAY);
			hint.setText("下拉刷新");
			texts.addView(hint);

			time = new TextView(context);
			time.setTextColor(Color.GRAY);
			time.setTextSize(12);
			time.setVisibility(View.GONE);
			texts.addView(time);
		}

		void setVisibleHeight(int height) {
			ViewGroup.LayoutParams lp = frame.getLayoutParams();
			// Clamped at 0 because negative heights mean MATCH_PARENT (-1) and WRAP_CONTENT (-2)
			// to the layout.
			lp.height = Math.max(0, height);
			frame.setLayoutParams(lp);
		}

		int getVisibleHeight() {
			// Never negative, because of the clamp in setVisibleHeight.
			return frame.getLayoutParams().height;
		}

		void setState(int state) {
			this.state = state;
			progress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
			if (state == STATE_READY) {
				hint.setText("松开刷新");
			} else if (state == STATE_LOADING) {
				hint.setText("正在刷新...");
			} else {
				hint.setText("下拉刷新");
			}
		}
	}

	/**
	 * The load-more footer: its bottom margin grows with the pull.
	 */
	private class Footer extends LinearLayout {

		final LinearLayout content;
		final ProgressBar progress;
		final TextView hint;
		String defaultText = "查看更多";
		int state = STATE_NORMAL;

		Footer(Context context) {
			super(context);
			setOrientation(VERTICAL);
			setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			content = new LinearLayout(context);
			content.setOrientation(HORIZONTAL);
			content.setGravity(Gravity.CENTER);
			// A fixed 50 dp row; pulling adds bottom margin below it.
			addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));

			progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			progress.setVisibility(View.GONE);
			LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			progressParams.rightMargin = dp(8);
			content.addView(progress, progressParams);

			hint = new TextView(context);
			hint.setTextColor(Color.GRAY);
			hint.setText(defaultText);
			content.addView(hint);
		}

		void setVisible(boolean visible) {
			// GONE takes the footer's height away; the row itself remains in the list.
			content.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		void setBottomMargin(int margin) {
			LayoutParams lp = (LayoutParams) content.getLayoutParams();
			// Clamped at 0, like the header height.
			lp.bottomMargin = Math.max(0, margin);
			content.setLayoutParams(lp);
		}

		int getBottomMargin() {
			return ((LayoutParams) content.getLayoutParams()).bottomMargin;
		}

		void setState(int state) {
			this.state = state;
			progress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
			if (state == STATE_READY) {
				hint.setText("松开加载更多");
			} else if (state == STATE_LOADING) {
				hint.setText("正在加载...");
			} else {
				// Reads defaultText, so a text set by setFooterDefaultText appears here.
				hint.setText(defaultText);
			}
		}
	}

}
