/*
 * Shows a wheel of texts in a dialog and reports the chosen position to a
 * RollPickerDialogListener. show() puts the items and listener on the new instance and also saves
 * the items in the arguments. When the fragment is recreated, build() restores the items from
 * those arguments and falls back to the host activity as the listener.
 */
package com.app.tootoo.faster.buy.fragment.order;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.NumberPicker;

import com.app.tootoo.faster.buy.utils.RollPickerDialogListener;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;

/**
 * A dialog that rolls through a list of texts (the reasons for cancelling an order); confirming
 * hands the position of the shown text to the listener, cancelling only closes the dialog.
 */
public class RollPickerDialogFragment extends BaseDialogFragment {

	public static final String TAG = "roll_picker_dialog";
	private static final String ARG_ITEMS = "items";

	private String[] items;
	private RollPickerDialogListener listener;

	public static void show(FragmentActivity activity, String[] items, RollPickerDialogListener listener) {
		RollPickerDialogFragment fragment = new RollPickerDialogFragment();
		fragment.items = items;
		fragment.listener = listener;
		Bundle args = new Bundle();
		args.putStringArray(ARG_ITEMS, items);
		fragment.setArguments(args);
		fragment.show(activity.getSupportFragmentManager(), TAG);
	}

	@Override
	protected Builder build(Builder builder) {
		// After recreation both fields are null; a listener cannot go into a bundle, so only the
		// host activity can stand in for it.
		if (items == null && getArguments() != null) {
			items = getArguments().getStringArray(ARG_ITEMS);
		}
		if (listener == null && getActivity() instanceof RollPickerDialogListener) {
			listener = (RollPickerDialogListener) getActivity();
		}
		final NumberPicker picker = new NumberPicker(getActivity());
		picker.setMinValue(0);
		// The items must hold at least one entry: with three texts the range is 0..2, one index
		// per shown text, and that index is what the listener receives.
		picker.setMaxValue(items.length - 1);
		picker.setDisplayedValues(items);
		// Without wrapping, the wheel stops at the first and last text instead of cycling.
		picker.setWrapSelectorWheel(false);
		// Blocking descendant focus keeps the picker's inner text field from taking focus, so the
		// value can only be rolled, not typed.
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		builder.setTitle("取消原因");
		builder.setView(picker);
		builder.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker is a final local, so its value can still be read after dismiss().
				dismiss();
				if (listener != null) {
					listener.confirmNowNumber(picker.getValue());
				}
			}
		});
		builder.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return builder;
	}
}
