// Stand-in for Umeng's old share SDK (no registry serves it): the WeChat platform handler;
// adding it changes nothing, since nothing is shared.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
	}

	public void addToSocialSDK() {
	}
}
