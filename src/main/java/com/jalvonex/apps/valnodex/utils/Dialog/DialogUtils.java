package com.jalvonex.apps.valnodex.utils.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Simple message dialogs with one or two buttons.
 */
public class DialogUtils {

	/**
	 * Tells the user that this version cannot open what was asked for and that a newer version
	 * can.
	 */
	public static void exUpgrade(Context context) {
		oneButtonDialog(context, "提示", "当前版本暂不支持此功能，请升级到最新版本。", "确定", null);
	}

	public static void oneButtonDialog(Context context, String title, String message, String buttonText,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(buttonText, listener)
				.show();
	}

	public static void twoButtonDialog(Context context, String title, String message, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener)
				.show();
	}
}
