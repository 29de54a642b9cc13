// Stand-in for the MagicWindow deep-link router (SDK not served by any registry): a link goes to
// the callback registered under its last path segment, else to the default one, with the link's
// query parameters; there is no deferred (install-time) link.
package com.zxinsight;

import android.content.Context;
import android.net.Uri;

import com.zxinsight.mlink.MLinkCallback;

import java.util.HashMap;
import java.util.Map;

public class MLink {

	private static final MLink INSTANCE = new MLink();

	private final Map<String, MLinkCallback> callbacks = new HashMap<String, MLinkCallback>();
	private MLinkCallback defaultCallback;

	public static MLink getInstance(Context context) {
		return INSTANCE;
	}

	public void register(String key, MLinkCallback callback) {
		callbacks.put(key, callback);
	}

	public void registerDefault(MLinkCallback callback) {
		defaultCallback = callback;
	}

	public void router(Context context, Uri uri) {
		MLinkCallback callback = callbacks.get(uri.getLastPathSegment());
		if (callback == null) {
			callback = defaultCallback;
		}
		if (callback == null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		for (String name : uri.getQueryParameterNames()) {
			params.put(name, uri.getQueryParameter(name));
		}
		callback.execute(params, uri, context);
	}

	/** No deferred link is ever waiting. */
	public void checkYYB() {
	}
}
