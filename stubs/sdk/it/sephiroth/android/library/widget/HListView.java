// Stand-in for the horizontal ListView library (no registry serves it): lays the adapter's views
// out in a row inside a HorizontalScrollView, refreshes on data changes and reports item clicks.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the adapter for a view for every item at once and keeps them all in one scrolling row,
 * whereas the library's HListView lays out only the items on screen and recycles the rest, so a
 * long adapter here costs one live view per item.
 */
public class HListView extends AdapterView<ListAdapter> {

	private final HorizontalScrollView scrollView;
	private final LinearLayout row;
	private final List<View> itemViews = new ArrayList<View>();
	private final List<Integer> itemTypes = new ArrayList<Integer>();
	private ListAdapter adapter;
	private boolean headerDividersEnabled = true;
	private boolean footerDividersEnabled = true;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillRow();
		}

		@Override
		public void onInvalidated() {
			fillRow();
		}
	};

	public HListView(Context context) {
		this(context, null);
	}

	public HListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scrollView = new HorizontalScrollView(context);
		scrollView.setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addViewInLayout(scrollView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT), true);
	}

	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		itemViews.clear();
		itemTypes.clear();
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		scrollView.scrollTo(0, 0);
		fillRow();
	}

	/**
	 * Stored but never read, since this row draws no dividers; the library's HListView draws them
	 * and uses this flag to leave them out after header views.
	 */
	public void setHeaderDividersEnabled(boolean enabled) {
		headerDividersEnabled = enabled;
	}

	public void setFooterDividersEnabled(boolean enabled) {
		footerDividersEnabled = enabled;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		super.setOnItemClickListener(listener);
		for (int i = 0; i < row.getChildCount(); i++) {
			bindClick((FrameLayout) row.getChildAt(i), i);
		}
	}

	/** Asks the adapter for every item again, handing each position its previous view to reuse. */
	private void fillRow() {
		row.removeAllViews();
		int count = adapter == null ? 0 : adapter.getCount();
		List<View> views = new ArrayList<View>(count);
		List<Integer> types = new ArrayList<Integer>(count);
		for (int i = 0; i < count; i++) {
			int type = adapter.getItemViewType(i);
			View old = null;
			if (i < itemViews.size() && itemTypes.get(i) == type) {
				old = itemViews.get(i);
				if (old.getParent() != null) {
					((ViewGroup) old.getParent()).removeView(old);
				}
			}
			View item = adapter.getView(i, old, row);
			if (item.getParent() != null) {
				((ViewGroup) item.getParent()).removeView(item);
			}
			ViewGroup.LayoutParams lp = item.getLayoutParams();
			FrameLayout.LayoutParams cellLp;
			if (lp instanceof MarginLayoutParams) {
				cellLp = new FrameLayout.LayoutParams((MarginLayoutParams) lp);
			} else if (lp != null) {
				cellLp = new FrameLayout.LayoutParams(lp);
			} else {
				cellLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			FrameLayout cell = new FrameLayout(getContext());
			cell.addView(item, cellLp);
			row.addView(cell, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			bindClick(cell, i);
			views.add(item);
			types.add(type);
		}
		itemViews.clear();
		itemViews.addAll(views);
		itemTypes.clear();
		itemTypes.addAll(types);
		requestLayout();
		invalidate();
	}

	private void bindClick(final FrameLayout cell, final int position) {
		if (getOnItemClickListener() == null) {
			cell.setOnClickListener(null);
			cell.setClickable(false);
			return;
		}
		cell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapter != null && position < adapter.getCount() && adapter.isEnabled(position)) {
					performItemClick(cell.getChildAt(0), position, adapter.getItemId(position));
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int hPad = getPaddingLeft() + getPaddingRight();
		int vPad = getPaddingTop() + getPaddingBottom();
		scrollView.measure(getChildMeasureSpec(widthMeasureSpec, hPad, ViewGroup.LayoutParams.MATCH_PARENT),
				getChildMeasureSpec(heightMeasureSpec, vPad, ViewGroup.LayoutParams.WRAP_CONTENT));
		int width = resolveSize(scrollView.getMeasuredWidth() + hPad, widthMeasureSpec);
		int height = resolveSize(scrollView.getMeasuredHeight() + vPad, heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			scrollView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - hPad), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(0, height - vPad), MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		scrollView.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
	}
}
