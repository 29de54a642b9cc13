// Stand-in for the MagicWindow deep-link intent helper (SDK not served by any registry): starts the
// given activity with the link's parameters as string extras.
package com.zxinsight.mlink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class MLinkIntentBuilder {

	public static void buildIntent(Map<String, String> params, Context context, Class<?> target) {
		Intent intent = new Intent(context, target);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			intent.putExtra(entry.getKey(), entry.getValue());
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
