// Stand-in for Umeng's old share SDK (no registry serves it): what a platform would share;
// nothing is shared, so nothing is kept.
package com.umeng.socialize.media;

public abstract class BaseShareContent {

	public void setShareContent(String shareContent) {
	}

	public void setTitle(String title) {
	}

	public void setShareImage(UMImage shareImage) {
	}

	public void setTargetUrl(String targetUrl) {
	}
}
