/*
 * Turns a list of ToolMenu rows into row views built in code. getView reuses a row through the
 * RowHolder kept in its tag, then refills every child from the item at that position. The gap
 * shows only where the type differs from the row before. isEnabled follows each item's
 * clickability, which the list only asks about because areAllItemsEnabled returns false. The list
 * is kept by reference, so positions always index the caller's list.
 */
package com.valnodex.app.core.utils.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Shows ToolMenu rows: icon, name, right-hand texts, the red mark and an arrow on clickable rows.
 * A gap sets each group (rows of one type) apart. Rows that cannot be clicked are disabled.
 * The rows are built in code; positions are the list's, so item clicks map one to one.
 */
public class ToolMenuAdapter extends BaseAdapter {

	private final Context context;
	private final List<ToolMenu> list;
	private final float density;

	public ToolMenuAdapter(Context context, List<ToolMenu> list) {
		this.context = context;
		this.list = list;
		// Read once here; dp() converts every size with it.
		this.density = context.getResources().getDisplayMetrics().density;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each position, so rows that cannot be
		// clicked take no clicks.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return list.get(position).isCanOnclick();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ToolMenu menu = list.get(position);
		RowHolder holder;
		// Only a fresh row is built; a recycled one brings its holder back through the tag, so no
		// child lookups are needed.
		if (convertView == null) {
			holder = new RowHolder();
			convertView = createRow(holder);
			convertView.setTag(holder);
		} else {
			holder = (RowHolder) convertView.getTag();
		}
		// With types A, A, B, positions 0 and 2 start groups and position 1 does not; two null
		// types count as the same group.
		boolean firstOfGroup = position == 0 || !equal(menu.getType(), list.get(position - 1).getType());
		// Every visibility and text is set on each call, because a recycled row still shows what
		// its last position set.
		holder.gap.setVisibility(firstOfGroup ? View.VISIBLE : View.GONE);
		if (menu.getImageID() != 0) {
			holder.icon.setImageResource(menu.getImageID());
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		holder.name.setText(menu.getName());
		// A null text is replaced by "" so a reused row does not keep the previous row's text.
		holder.right.setText(menu.getTvRight() == null ? "" : menu.getTvRight());
		holder.right2.setText(menu.getTvRight2() == null ? "" : menu.getTvRight2());
		holder.red.setVisibility(menu.isRed() ? View.VISIBLE : View.GONE);
		// INVISIBLE keeps the arrow's width, so the right-hand texts keep the same place on rows
		// without an arrow.
		holder.arrow.setVisibility(menu.isCanOnclick() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private View createRow(RowHolder holder) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		holder.gap = new View(context);
		holder.gap.setBackgroundColor(Color.parseColor("#F0F0F0"));
		root.addView(holder.gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(10)));

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setMinimumHeight(dp(48));
		row.setPadding(dp(12), 0, dp(12), 0);
		row.setBackgroundColor(Color.WHITE);
		root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		holder.icon = new ImageView(context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(24), dp(24));
		iconParams.rightMargin = dp(10);
		row.addView(holder.icon, iconParams);

		holder.name = text(16, Color.parseColor("#333333"));
		// Zero width with weight 1 lets the name take all space left over, pushing the texts, the
		// dot and the arrow to the right edge.
		row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		// Added before the grey text, so the second text stands to the left of the first.
		holder.right2 = text(14, Color.parseColor("#FF5000"));
		row.addView(holder.right2, wrap());
		holder.right = text(14, Color.parseColor("#999999"));
		row.addView(holder.right, wrap());

		holder.red = new View(context);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		holder.red.setBackground(dot);
		LinearLayout.LayoutParams redParams = new LinearLayout.LayoutParams(dp(8), dp(8));
		redParams.leftMargin = dp(6);
		row.addView(holder.red, redParams);

		holder.arrow = text(16, Color.parseColor("#BBBBBB"));
		holder.arrow.setText("›");
		holder.arrow.setPadding(dp(8), 0, 0, 0);
		row.addView(holder.arrow, wrap());
		return root;
	}

	private TextView text(int sp, int color) {
		TextView textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		textView.setTextColor(color);
		textView.setSingleLine(true);
		return textView;
	}

	private static LinearLayout.LayoutParams wrap() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private int dp(int value) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 at density 0.75 gives 7.5 +
		// 0.5 = 8.
		return (int) (value * density + 0.5f);
	}

	private static boolean equal(String a, String b) {
		// Null-safe equality: two nulls are equal, a null and a string are not.
		return a == null ? b == null : a.equals(b);
	}

	private static class RowHolder {
		View gap;
		ImageView icon;
		TextView name;
		TextView right;
		TextView right2;
		View red;
		TextView arrow;
	}
}
