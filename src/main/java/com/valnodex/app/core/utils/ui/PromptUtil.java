package com.valnodex.app.core.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;

/**
 * Short messages and small dialogs of the older screens.
 */
public class PromptUtil {

	/** The customer service number, as the older "more" page shows it. */
	private static final String SERVICE_PHONE = "400-555-0100";

	public static void showMessage(Context context, String message) {
		if (context != null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showMessage(Context context, int resId) {
		if (context != null) {
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		}
	}

	/** Nothing is shown once the fragment has left its activity. */
	public static void showMessage(Fragment fragment, String message) {
		showMessage(fragment.getActivity(), message);
	}

	/** The message, shown just above the view that led to it (e.g. an add-to-cart button). */
	public static void showOperationMsg(Fragment fragment, int resId, View anchor) {
		Context context = fragment.getActivity();
		if (context == null) {
			return;
		}
		Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Math.max(0, location[1] - anchor.getHeight()));
		toast.show();
	}

	/** Offers to call customer service; "拨打" opens the dialer with the number. */
	public static void showCallDialog(final Context context) {
		DialogUtils.twoButtonDialog(context, "提示", "拨打客服电话" + SERVICE_PHONE, "拨打",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE.replace("-", "")));
						context.startActivity(intent);
					}
				}, "取消", null);
	}

	/** Tells the user the registration succeeded; confirming closes the registration screen. */
	public static void showRegistSuccess(final Activity activity, String message) {
		DialogUtils.oneButtonDialog(activity, "注册成功", message, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		});
	}
}
