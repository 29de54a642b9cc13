// Stand-in for the picker library's options picker (no registry serves it): a dialog with one
// NumberPicker over the given items that returns the chosen index on submit.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int options2, int options3, View v);
	}

	public static class Builder {
		private final Context context;
		private final OnOptionsSelectListener listener;
		private String titleText = "";
		private int contentTextSize = 18;
		private int dividerColor = -1;
		private int bgColor = -1;
		private int backgroundId = 0x60000000;
		private int option1;

		public Builder(Context context, OnOptionsSelectListener listener) {
			this.context = context;
			this.listener = listener;
		}

		public Builder setTitleText(String titleText) {
			this.titleText = titleText;
			return this;
		}

		public Builder setContentTextSize(int contentTextSize) {
			this.contentTextSize = contentTextSize;
			return this;
		}

		public Builder setDividerColor(int dividerColor) {
			this.dividerColor = dividerColor;
			return this;
		}

		public Builder setSelectOptions(int option1) {
			this.option1 = option1;
			return this;
		}

		public Builder setBgColor(int bgColor) {
			this.bgColor = bgColor;
			return this;
		}

		/**
		 * The flag is ignored here; in the picker library it decides whether unit labels show only
		 * on the selected row.
		 */
		public Builder isCenterLabel(boolean centerLabel) {
			return this;
		}

		/** The colour of the mask around the picker. */
		public Builder setBackgroundId(int backgroundId) {
			this.backgroundId = backgroundId;
			return this;
		}

		public <T> OptionsPickerView<T> build() {
			return new OptionsPickerView<T>(this);
		}
	}

	private final OnOptionsSelectListener listener;
	private final List<T> items = new ArrayList<T>();
	private int option1;
	private NumberPicker picker;

	private OptionsPickerView(Builder builder) {
		super(builder.context);
		listener = builder.listener;
		titleText = builder.titleText;
		contentSize = builder.contentTextSize;
		if (builder.dividerColor != -1) {
			dividerColor = builder.dividerColor;
		}
		if (builder.bgColor != -1) {
			bgColor = builder.bgColor;
		}
		backgroundId = builder.backgroundId;
		option1 = builder.option1;
	}

	public void setPicker(List<T> optionsItems) {
		items.clear();
		if (optionsItems != null) {
			items.addAll(optionsItems);
		}
		fillPicker();
	}

	@Override
	void addColumns(LinearLayout columns) {
		picker = addPicker(columns);
		picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker p, int oldVal, int newVal) {
				option1 = newVal;
			}
		});
		fillPicker();
	}

	private void fillPicker() {
		if (picker == null) {
			return;
		}
		String[] names = new String[Math.max(1, items.size())];
		names[0] = "";
		for (int i = 0; i < items.size(); i++) {
			names[i] = String.valueOf(items.get(i));
		}
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(names.length - 1);
		picker.setDisplayedValues(names);
		option1 = Math.max(0, Math.min(option1, names.length - 1));
		picker.setValue(option1);
	}

	@Override
	void submit(View submitView) {
		if (listener != null && !items.isEmpty()) {
			// The second and third indices are always 0 here, since only one list can be set,
			// unlike the picker library's linked three-column pickers.
			listener.onOptionsSelect(option1, 0, 0, submitView);
		}
	}
}
