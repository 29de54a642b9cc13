/*
 * show fills a new fragment's fields and adds it under TAG to the activity's support fragment
 * manager. build, which the base class calls, sets title and message and wraps each button's
 * listener with closing, so both buttons take one path: run the listener, then dismiss. Either
 * listener may be null, and its button then only closes the dialog.
 */
package com.valnodex.app.core.utils.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;

/**
 * A message with a positive and a negative button; each runs its listener (if any) and closes
 * the dialog.
 */
public class TwoButtonDialogFragment extends BaseDialogFragment {

	public static final String TAG = "two_button_dialog";

	private String title;
	private String message;
	private String positiveText;
	private View.OnClickListener positiveListener;
	private String negativeText;
	private View.OnClickListener negativeListener;

	public static void show(FragmentActivity activity, String title, String message, String positiveText,
			View.OnClickListener positiveListener, String negativeText, View.OnClickListener negativeListener) {
		TwoButtonDialogFragment fragment = new TwoButtonDialogFragment();
		fragment.title = title;
		fragment.message = message;
		fragment.positiveText = positiveText;
		fragment.positiveListener = positiveListener;
		fragment.negativeText = negativeText;
		fragment.negativeListener = negativeListener;
		fragment.show(activity.getSupportFragmentManager(), TAG);
	}

	@Override
	protected Builder build(Builder builder) {
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positiveText, closing(positiveListener));
		builder.setNegativeButton(negativeText, closing(negativeListener));
		return builder;
	}

	/**
	 * Returns a new wrapper on each call. A null listener is checked on click, not here, so even
	 * that button gets a handler that dismisses the dialog.
	 */
	private View.OnClickListener closing(final View.OnClickListener listener) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dismiss();
			}
		};
	}
}
