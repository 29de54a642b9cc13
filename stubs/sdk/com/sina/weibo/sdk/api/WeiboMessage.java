// Stand-in for the Weibo share SDK (no registry serves it): the message a share request carries.
package com.sina.weibo.sdk.api;

public class WeiboMessage {

	public TextObject mediaObject;
}
