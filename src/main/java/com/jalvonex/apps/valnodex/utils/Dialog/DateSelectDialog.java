/*
 * A DialogFragment that lists delivery dates. newIntance stores the dates and the same-day date in
 * the arguments, onCreateDialog builds one label per date, and a tap passes the tapped index to
 * the listener. The listener is a plain field, not an argument, so after the system recreates the
 * fragment it is null until set again, and taps are ignored.
 */
package com.jalvonex.apps.valnodex.utils.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.jalvonex.apps.valnodex.order.OrderDateDialogListener;
import com.jalvonex.apps.valnodex.utils.DateTimeUtil;

/**
 * Lists delivery dates with their weekdays; the date that arrives the same day is marked. The
 * chosen position goes to the listener.
 */
public class DateSelectDialog extends DialogFragment {

	private static final String TODAY_ARRIVE_DATE_KEY = "todayArriveDate";
	private static final String DATES_KEY = "dates";

	private OrderDateDialogListener listener;

	/**
	 * The arguments survive recreation, which is why onCreateDialog reads both values back from
	 * them; dates must not be null, because its length is read there.
	 */
	public static DateSelectDialog newIntance(String todayArriveDate, String[] dates) {
		DateSelectDialog dialog = new DateSelectDialog();
		Bundle bundle = new Bundle();
		bundle.putString(TODAY_ARRIVE_DATE_KEY, todayArriveDate);
		bundle.putStringArray(DATES_KEY, dates);
		dialog.setArguments(bundle);
		return dialog;
	}

	public void setListener(OrderDateDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String todayArriveDate = getArguments().getString(TODAY_ARRIVE_DATE_KEY);
		String[] dates = getArguments().getStringArray(DATES_KEY);
		String[] labels = new String[dates.length];
		for (int i = 0; i < dates.length; i++) {
			// Each label is the date, then its weekday in brackets from getWeekByDate (empty when
			// the date can't be parsed), then the same-day mark when the date equals
			// todayArriveDate exactly; every entry in dates must be non-null.
			labels[i] = dates[i] + DateTimeUtil.getWeekByDate(dates[i])
					+ (dates[i].equals(todayArriveDate) ? " 当日达" : "");
		}
		return new AlertDialog.Builder(getActivity())
				.setTitle("选择配送日期")
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is a position in dates, because the labels are built in the same
						// order.
						if (listener != null) {
							listener.onDialogListItemClick(which);
						}
					}
				})
				.setNegativeButton("取消", null)
				.create();
	}

}
