package com.jalvonex.baiduupdate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;

/**
 * The dialogs of the update check: a message with one or two buttons, and the download progress.
 */
public class DialogUpate {

	public static void oneButtonDialog(Context context, String title, String message, String buttonText,
			DialogInterface.OnClickListener listener) {
		DialogUtils.oneButtonDialog(context, title, message, buttonText, listener);
	}

	public static void twoButtonDialog(Context context, String title, String message, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		DialogUtils.twoButtonDialog(context, title, message, positiveText, positiveListener, negativeText,
				negativeListener);
	}

	/**
	 * A progress bar dialog without buttons that the user cannot dismiss; the caller shows it.
	 */
	public static ProgressDialog noButtonProgress(Context context, String title, String message) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		return progressDialog;
	}

}
