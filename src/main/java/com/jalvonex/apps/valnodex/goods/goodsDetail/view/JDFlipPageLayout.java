package com.jalvonex.apps.valnodex.goods.goodsDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages stacked one above the other, each as tall as this layout: the first child is the upper
 * page, the second the lower one. Dragging up at the end of the upper page flips to the lower one,
 * dragging down at the top of the lower page flips back. Each page's {@link SwitchListner} says
 * whether the drag may flip; the {@link ScrollStateListener} hears 1 when the lower page is shown
 * and -1 when the upper one is.
 */
public class JDFlipPageLayout extends ViewGroup {

	private SwitchListner firstPage;
	private SwitchListner secondPage;
	private ScrollStateListener scrollListener;
	private boolean onSecond;
	private final int touchSlop;
	private float downY;
	private boolean dragging;

	public JDFlipPageLayout(Context context) {
		this(context, null);
	}

	public JDFlipPageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Sets the listeners of the upper and the lower page.
	 */
	public void initNOListener(SwitchListner first, SwitchListner second) {
		this.firstPage = first;
		this.secondPage = second;
	}

	public void setScrollListener(ScrollStateListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	/** Shows the lower page; nothing happens when it is already shown. */
	public void swithToSecond() {
		if (onSecond) {
			return;
		}
		onSecond = true;
		scrollTo(0, getHeight());
		if (scrollListener != null) {
			scrollListener.onState(1);
		}
	}

	/** Shows the upper page; nothing happens when it is already shown. */
	public void switchToFirst() {
		if (!onSecond) {
			return;
		}
		onSecond = false;
		scrollTo(0, 0);
		if (scrollListener != null) {
			scrollListener.onState(-1);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, i * height, r - l, (i + 1) * height);
		}
		scrollTo(0, onSecond ? height : 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			dragging = mayFlip(event.getY() - downY);
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			float dy = event.getY() - downY;
			if (mayFlip(dy)) {
				if (onSecond) {
					switchToFirst();
				} else {
					swithToSecond();
				}
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	/**
	 * Whether a drag of dy pixels (negative: the finger went up) turns the page: up on the upper
	 * page when its listener lets it go down, down on the lower page when its listener lets it go
	 * up.
	 */
	private boolean mayFlip(float dy) {
		if (!onSecond) {
			return dy < -touchSlop && firstPage != null && firstPage.switchToDown();
		}
		return dy > touchSlop && secondPage != null && secondPage.switchToUP();
	}
}
