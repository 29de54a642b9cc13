// Stand-in for Umeng's share/sign-in SDK (no registry serves it): third-party sign-in answers
// "cancelled" unless a test has handed an identity for the platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

	/** The action code passed with an authorisation answer. */
	private static final int ACTION_AUTH = 0;
	/** The action code passed with a profile answer. */
	private static final int ACTION_INFO = 1;

	private static final Map<SHARE_MEDIA, Map<String, String>> identities =
			new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);

	private UMShareAPI() {
	}

	public static UMShareAPI get(Context context) {
		return new UMShareAPI();
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, ACTION_AUTH, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, ACTION_INFO, listener);
	}

	private static void answer(SHARE_MEDIA platform, int action, UMAuthListener listener) {
		listener.onStart(platform);
		Map<String, String> identity = identityOf(platform);
		if (identity == null) {
			listener.onCancel(platform, action);
		} else {
			listener.onComplete(platform, action, identity);
		}
	}

	private static synchronized Map<String, String> identityOf(SHARE_MEDIA platform) {
		Map<String, String> identity = identities.get(platform);
		return identity == null ? null : new HashMap<String, String>(identity);
	}

	/**
	 * For tests: the identity that sign-in with the platform gives (QQ: uid, screen_name,
	 * access_token; SINA: uid, name, accessToken). It stays until a test sets null.
	 */
	public static synchronized void setIdentity(SHARE_MEDIA platform, Map<String, String> identity) {
		if (identity == null) {
			identities.remove(platform);
		} else {
			identities.put(platform, new HashMap<String, String>(identity));
		}
	}
}
