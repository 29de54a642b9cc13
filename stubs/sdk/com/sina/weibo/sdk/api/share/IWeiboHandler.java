// Stand-in for the Weibo share SDK (no registry serves it); see WeiboShareSDK.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {

		void onResponse(BaseResponse response);
	}
}
