// Stand-in for the Weibo share SDK (no registry serves it): a share result.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

	public int errCode;
	public String errMsg;
}
