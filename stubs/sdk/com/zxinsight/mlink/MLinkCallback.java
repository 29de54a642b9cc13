// Stand-in for the MagicWindow deep-link callback (SDK not served by any registry).
package com.zxinsight.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {

	void execute(Map<String, String> paramMap, Uri uri, Context context);
}
