// Stand-in for the picker library's base view (no registry serves it): a bottom dialog with a
// cancel / title / submit bar over a row of NumberPicker columns.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

	protected final Context context;
	String titleText = "";
	int dividerColor = Color.LTGRAY;
	int contentSize = 18;
	int bgColor = Color.WHITE;
	int backgroundId = 0x60000000;
	private Dialog dialog;

	BasePickerView(Context context) {
		this.context = context;
	}

	/** Adds this picker's columns to the row. */
	abstract void addColumns(LinearLayout columns);

	/** Reports the current choice to the listener. */
	abstract void submit(View submitView);

	public void show() {
		if (dialog == null) {
			dialog = createDialog();
		}
		dialog.show();
	}

	private Dialog createDialog() {
		// Always shown as a dialog, whereas the picker library by default adds its view to the
		// activity's decor view.
		final Dialog d = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;

		FrameLayout mask = new FrameLayout(context);
		mask.setBackgroundColor(backgroundId);
		mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(bgColor);
		panel.setClickable(true);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		TextView title = new TextView(context);
		title.setText(titleText);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit(v);
				d.dismiss();
			}
		});
		bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		panel.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		View divider = new View(context);
		// The divider colour tints one line under the title bar here; in the picker library it
		// colours the wheel's selection lines instead.
		divider.setBackgroundColor(dividerColor);
		panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				Math.max(1, (int) density)));

		LinearLayout columns = new LinearLayout(context);
		columns.setOrientation(LinearLayout.HORIZONTAL);
		columns.setGravity(Gravity.CENTER);
		addColumns(columns);
		panel.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		mask.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		d.setContentView(mask);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return d;
	}

	/** A column of the row, taking an equal share of the width. */
	NumberPicker addPicker(LinearLayout columns) {
		NumberPicker picker = new NumberPicker(context);
		picker.setWrapSelectorWheel(false);
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// Below API 29 NumberPicker has no text-size setter, so there the content size reaches
		// only the title and labels, unlike the picker library, whose wheel text follows the size
		// on every version.
		if (Build.VERSION.SDK_INT >= 29) {
			picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentSize,
					context.getResources().getDisplayMetrics()));
		}
		columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	/** A unit label after a column, such as a year or month sign; empty labels add nothing. */
	void addLabel(LinearLayout columns, String label) {
		if (label == null || label.length() == 0) {
			return;
		}
		TextView text = new TextView(context);
		text.setText(label);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
		columns.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
