// Stand-in for Umeng's old share SDK (no registry serves it): nothing is shared; directShare
// answers the listener with a status other than 200.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

	/** The status of a share that did not happen. */
	static final int NOT_SHARED = -1;

	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity = new SocializeEntity();

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** Nothing is shared, so the content is not kept. */
	public void setShareMedia(BaseShareContent shareMedia) {
	}

	public void directShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
			listener.onComplete(platform, NOT_SHARED, entity);
		}
	}
}
