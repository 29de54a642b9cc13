// Stand-in for Umeng's old share SDK (no registry serves it): the share listener.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	private SocializeListeners() {
	}

	public interface SnsPostListener {

		void onStart();

		/** statusCode 200 means shared. */
		void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity);
	}
}
