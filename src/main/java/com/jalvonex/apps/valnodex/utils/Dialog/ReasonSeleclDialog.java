/*
 * newIntance puts the reasons into the fragment's arguments, and onCreateDialog lists them; a tap
 * passes that reason's index in the array to the listener given to setListener.
 */
package com.jalvonex.apps.valnodex.utils.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Lists reasons to pick one from; the chosen position goes to the listener.
 */
public class ReasonSeleclDialog extends DialogFragment {

	public interface ErrorSelectListener {

		void onClick(int position);
	}

	private static final String REASONS_KEY = "reasons";

	/**
	 * Not kept in the arguments, so a fragment recreated by the system starts with no listener and
	 * ignores taps until setListener is called again.
	 */
	private ErrorSelectListener listener;

	public static ReasonSeleclDialog newIntance(String[] reasons) {
		ReasonSeleclDialog dialog = new ReasonSeleclDialog();
		Bundle bundle = new Bundle();
		bundle.putStringArray(REASONS_KEY, reasons);
		dialog.setArguments(bundle);
		return dialog;
	}

	public void setListener(ErrorSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle("请选择取消原因")
				.setItems(getArguments().getStringArray(REASONS_KEY), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onClick(which);
						}
					}
				})
				.setNegativeButton("取消", null)
				.create();
	}

}
