// Stand-in for the Weibo share SDK (no registry serves it); see WeiboShareSDK.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

	/** Hands the handler the share result the intent brings back; false when it brings none. */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
