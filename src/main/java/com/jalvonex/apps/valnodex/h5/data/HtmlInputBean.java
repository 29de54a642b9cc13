/*
 * Six fields a web page passes to the app: share flag, description, picture URL, cart flag, title
 * and URL. Only description, title and url have getters here.
 */
package com.jalvonex.apps.valnodex.h5.data;

import java.io.Serializable;

/**
 * What a web page hands to the app for sharing and for the page bar.
 */
public class HtmlInputBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive booleans, so they stay false unless a setter or gson sets them, and unlike the
	 * Strings they can never be null.
	 */
	private boolean canShare;
	private String description;
	private String picUrl;
	private boolean showShoppingCar;
	private String title;
	private String url;

	public String getDescription() {
		return description;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setCanShare(boolean canShare) {
		this.canShare = canShare;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setShowShoppingCar(boolean showShoppingCar) {
		this.showShoppingCar = showShoppingCar;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
