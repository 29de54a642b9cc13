package com.jalvonex.apps.valnodex.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of equally wide text tabs with an indicator line under the selected one. A tap selects
 * the tab and tells the {@link ChangeTabListener}; {@link #setChangePosition(int)} selects without
 * telling it.
 */
public class SimpleTabStrip extends LinearLayout {

	public interface ChangeTabListener {

		void onChange(int position);
	}

	private final Paint indicatorPaint = new Paint();
	private int indicatorHeight;
	private int textSize;
	private int textColor = Color.BLACK;
	private int indicatorColor = Color.RED;
	private int position;
	private ChangeTabListener listener;

	public SimpleTabStrip(Context context) {
		this(context, null);
	}

	public SimpleTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (2 * density + 0.5f);
		textSize = (int) (14 * density + 0.5f);
		indicatorPaint.setColor(indicatorColor);
	}

	/** Text size in pixels. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		updateTabs();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		updateTabs();
	}

	/** Colour of the indicator line and of the selected tab's text. */
	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		indicatorPaint.setColor(indicatorColor);
		updateTabs();
	}

	/** Height of the indicator line in pixels. */
	public void setIndicatorHeight(int indicatorHeight) {
		this.indicatorHeight = indicatorHeight;
		invalidate();
	}

	public void setOnChangeListener(ChangeTabListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the tabs with the given titles and selects one of them.
	 */
	public void refreshTab(List<String> titles, int selected) {
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setText(titles.get(i));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setChangePosition(index);
					if (listener != null) {
						listener.onChange(index);
					}
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setChangePosition(selected);
	}

	/**
	 * Selects a tab; a position with no tab leaves none selected.
	 */
	public void setChangePosition(int position) {
		this.position = position;
		updateTabs();
	}

	private void updateTabs() {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(i == position ? indicatorColor : textColor);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (position >= 0 && position < getChildCount()) {
			View tab = getChildAt(position);
			canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(),
					indicatorPaint);
		}
	}

}
