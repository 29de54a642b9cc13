// Stand-in for the Weibo share SDK (no registry serves it); see WeiboShareSDK.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {

	/** Hands the handler the share result the intent brings back; false when it brings none. */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

	/** Whether a Weibo client is there to share through. */
	boolean isWeiboAppInstalled();

	/** Hands the message to the Weibo client; false when it was not sent. */
	boolean sendRequest(Activity activity, SendMessageToWeiboRequest request);
}
