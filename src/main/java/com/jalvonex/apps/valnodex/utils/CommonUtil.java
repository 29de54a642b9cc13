package com.jalvonex.apps.valnodex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import com.baidu.mobstat.StatService;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtil {

	/** A mobile number with its middle four digits hidden: 138****1234. Other text is kept. */
	public static String filterPhone(String phone) {
		if (phone == null) {
			return "";
		}
		if (phone.length() == 11) {
			return phone.substring(0, 3) + "****" + phone.substring(7);
		}
		return phone;
	}

	/** Reports a marketing event (a tap on a promotion) to the statistics service. */
	public static void setMarketEvent(Context context, String eventId, String label) {
		StatService.onEvent(context, eventId, label);
	}

	/** The height of the status bar in pixels. */
	public static int getStatusHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		if (frame.top > 0) {
			return frame.top;
		}
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}
}
