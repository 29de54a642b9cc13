// Stand-in for the JPush SDK's custom notification layout (SDK not served by any registry): no
// notification is ever built.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {

	public CustomPushNotificationBuilder(Context context, int layoutId, int iconViewId, int titleViewId,
			int textViewId) {
	}
}
