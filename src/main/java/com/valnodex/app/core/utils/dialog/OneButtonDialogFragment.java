/*
 * show fills the fields of a new fragment and adds it to the activity's support fragment manager
 * under TAG. The base class then calls build to make the dialog, which takes title, message and
 * button text from those fields.
 */
package com.valnodex.app.core.utils.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;

/**
 * A message with one button; the button runs the given listener (if any) and closes the dialog.
 */
public class OneButtonDialogFragment extends BaseDialogFragment {

	/**
	 * The tag that show adds the fragment under, so it can be found again with findFragmentByTag.
	 */
	public static final String TAG = "one_button_dialog";

	private String title;
	private String message;
	private String buttonText;
	private View.OnClickListener listener;

	public static void show(FragmentActivity activity, String title, String message, String buttonText,
			View.OnClickListener listener) {
		OneButtonDialogFragment fragment = new OneButtonDialogFragment();
		fragment.title = title;
		fragment.message = message;
		fragment.buttonText = buttonText;
		fragment.listener = listener;
		fragment.show(activity.getSupportFragmentManager(), TAG);
	}

	@Override
	protected Builder build(Builder builder) {
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(buttonText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// The dialog closes after the listener runs, and also closes when no listener was
				// given.
				dismiss();
			}
		});
		return builder;
	}
}
