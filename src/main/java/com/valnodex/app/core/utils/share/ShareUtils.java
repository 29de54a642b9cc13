/*
 * Both WeChat methods go through shareToWx and differ only in scene: WXSceneSession for a chat,
 * WXSceneTimeline for the timeline. WeChat gets a webpage object with the URL plus the page's
 * title and description. Weibo gets plain text, the description and URL joined by a space, and no
 * title. The WeChat API comes from AppContext, while the Weibo API and its activity come from the
 * caller.
 */
package com.valnodex.app.core.utils.share;

import android.app.Activity;

import com.jalvonex.apps.valnodex.h5.data.HtmlInputBean;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.utils.ui.PromptUtil;

/**
 * Shares a page (title, description, URL) to a WeChat friend, the WeChat timeline or Weibo.
 * Without the client app the user is told to install it.
 */
public class ShareUtils {

	public static void shareWxToFriend(HtmlInputBean bean) {
		shareToWx(bean, SendMessageToWX.Req.WXSceneSession);
	}

	public static void shareWXToCircleOfFriends(HtmlInputBean bean) {
		shareToWx(bean, SendMessageToWX.Req.WXSceneTimeline);
	}

	public static void shareWeiBo(HtmlInputBean bean, Activity activity, IWeiboShareAPI weiboShareAPI) {
		if (!weiboShareAPI.isWeiboAppInstalled()) {
			PromptUtil.showMessage(activity, "请安装微博客户端！");
			return;
		}
		TextObject textObject = new TextObject();
		textObject.text = bean.getDescription() + " " + bean.getUrl();
		WeiboMessage message = new WeiboMessage();
		message.mediaObject = textObject;
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// The request's transaction id is the send time in milliseconds, so two shares in the same
		// millisecond get the same id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = message;
		weiboShareAPI.sendRequest(activity, request);
	}

	private static void shareToWx(HtmlInputBean bean, int scene) {
		IWXAPI api = AppContext.getInstance().getIwxapi();
		if (!api.isWXAppInstalled()) {
			// The prompt uses the application context, since no activity is passed to the WeChat
			// path.
			PromptUtil.showMessage(AppContext.getInstance(), "请安装微信客户端！");
			return;
		}
		WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(bean.getUrl()));
		message.title = bean.getTitle();
		message.description = bean.getDescription();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The WeChat transaction id is "webpage" followed by the send time in milliseconds.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = scene;
		api.sendReq(req);
	}
}
