// Stand-in for the picker library's date/time picker (no registry serves it): a dialog with a
// NumberPicker per chosen field, kept within the given range, that returns the date on submit.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date, View v);
	}

	public static class Builder {
		private final Context context;
		private final OnTimeSelectListener listener;
		private boolean[] type = {true, true, true, true, true, true};
		private String[] labels = {"", "", "", "", "", ""};
		private int dividerColor = -1;
		private int contentSize = 18;
		private int bgColor = -1;
		private int backgroundId = 0x60000000;
		private Calendar date;
		private Calendar startDate;
		private Calendar endDate;

		public Builder(Context context, OnTimeSelectListener listener) {
			this.context = context;
			this.listener = listener;
		}

		/** Which of year, month, day, hours, minutes, seconds are shown. */
		public Builder setType(boolean[] type) {
			this.type = type;
			return this;
		}

		public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
			labels = new String[] {year, month, day, hours, mins, seconds};
			return this;
		}

		/**
		 * The flag is ignored here; in the picker library it decides whether unit labels show only
		 * on the selected row.
		 */
		public Builder isCenterLabel(boolean centerLabel) {
			return this;
		}

		public Builder setDividerColor(int dividerColor) {
			this.dividerColor = dividerColor;
			return this;
		}

		public Builder setContentSize(int contentSize) {
			this.contentSize = contentSize;
			return this;
		}

		public Builder setBgColor(int bgColor) {
			this.bgColor = bgColor;
			return this;
		}

		public Builder setDate(Calendar date) {
			this.date = date;
			return this;
		}

		public Builder setRangDate(Calendar startDate, Calendar endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
			return this;
		}

		/** The colour of the mask around the picker. */
		public Builder setBackgroundId(int backgroundId) {
			this.backgroundId = backgroundId;
			return this;
		}

		/** The picker shows in its own dialog, so no parent view is needed. */
		public Builder setDecorView(ViewGroup decorView) {
			return this;
		}

		public TimePickerView build() {
			return new TimePickerView(this);
		}
	}

	private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
			Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

	private final OnTimeSelectListener listener;
	private final boolean[] type;
	private final String[] labels;
	private final Calendar start;
	private final Calendar end;
	private final Calendar selected;
	private final NumberPicker[] pickers = new NumberPicker[6];

	private TimePickerView(Builder builder) {
		super(builder.context);
		listener = builder.listener;
		type = builder.type;
		labels = builder.labels;
		if (builder.dividerColor != -1) {
			dividerColor = builder.dividerColor;
		}
		if (builder.bgColor != -1) {
			bgColor = builder.bgColor;
		}
		contentSize = builder.contentSize;
		backgroundId = builder.backgroundId;
		start = Calendar.getInstance();
		end = Calendar.getInstance();
		if (builder.startDate != null && builder.endDate != null) {
			start.setTimeInMillis(builder.startDate.getTimeInMillis());
			end.setTimeInMillis(builder.endDate.getTimeInMillis());
		} else {
			start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
			end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
		}
		selected = Calendar.getInstance();
		if (builder.date != null) {
			selected.setTimeInMillis(builder.date.getTimeInMillis());
		}
		selected.set(Calendar.MILLISECOND, 0);
		for (int i = 3; i < 6; i++) {
			if (!type[i]) {
				selected.set(FIELDS[i], 0);
			}
		}
	}

	@Override
	void addColumns(LinearLayout columns) {
		NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				for (int i = 0; i < 6; i++) {
					if (pickers[i] == picker) {
						setField(i, newVal);
					}
				}
				updateRanges();
			}
		};
		for (int i = 0; i < 6; i++) {
			if (type[i]) {
				pickers[i] = addPicker(columns);
				pickers[i].setOnValueChangedListener(onChange);
				addLabel(columns, labels[i]);
			}
		}
		updateRanges();
	}

	private void setField(int index, int value) {
		if (index == 1) {
			// Keeps the day valid when moving to a shorter month.
			int day = selected.get(Calendar.DAY_OF_MONTH);
			selected.set(Calendar.DAY_OF_MONTH, 1);
			selected.set(Calendar.MONTH, value - 1);
			selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
		} else if (index == 0) {
			int day = selected.get(Calendar.DAY_OF_MONTH);
			selected.set(Calendar.DAY_OF_MONTH, 1);
			selected.set(Calendar.YEAR, value);
			selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
		} else {
			selected.set(FIELDS[index], value);
		}
	}

	/** Clamps the chosen date into the range and narrows each date column to what the range allows. */
	private void updateRanges() {
		Calendar dayStart = (Calendar) start.clone();
		dayStart.set(Calendar.HOUR_OF_DAY, 0);
		dayStart.set(Calendar.MINUTE, 0);
		dayStart.set(Calendar.SECOND, 0);
		dayStart.set(Calendar.MILLISECOND, 0);
		if (selected.before(dayStart)) {
			copyDate(start, selected);
		} else if (afterDay(selected, end)) {
			copyDate(end, selected);
		}
		int year = selected.get(Calendar.YEAR);
		int month = selected.get(Calendar.MONTH);
		boolean startYear = year == start.get(Calendar.YEAR);
		boolean endYear = year == end.get(Calendar.YEAR);
		boolean startMonth = startYear && month == start.get(Calendar.MONTH);
		boolean endMonth = endYear && month == end.get(Calendar.MONTH);
		setRange(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), year);
		setRange(1, startYear ? start.get(Calendar.MONTH) + 1 : 1, endYear ? end.get(Calendar.MONTH) + 1 : 12, month + 1);
		setRange(2, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
				endMonth ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH),
				selected.get(Calendar.DAY_OF_MONTH));
		setRange(3, 0, 23, selected.get(Calendar.HOUR_OF_DAY));
		setRange(4, 0, 59, selected.get(Calendar.MINUTE));
		setRange(5, 0, 59, selected.get(Calendar.SECOND));
	}

	private static boolean afterDay(Calendar a, Calendar b) {
		int y = a.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		if (y != 0) {
			return y > 0;
		}
		return a.get(Calendar.DAY_OF_YEAR) > b.get(Calendar.DAY_OF_YEAR);
	}

	private static void copyDate(Calendar from, Calendar to) {
		to.set(Calendar.DAY_OF_MONTH, 1);
		to.set(Calendar.YEAR, from.get(Calendar.YEAR));
		to.set(Calendar.MONTH, from.get(Calendar.MONTH));
		to.set(Calendar.DAY_OF_MONTH, from.get(Calendar.DAY_OF_MONTH));
	}

	private void setRange(int index, int min, int max, int value) {
		NumberPicker picker = pickers[index];
		if (picker == null) {
			return;
		}
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
	}

	@Override
	void submit(View submitView) {
		if (listener != null) {
			listener.onTimeSelect(selected.getTime(), submitView);
		}
	}
}
