/*
 * Holds one splash advert as plain fields with getters and setters and no logic: the start and end
 * times and the target page as text, the picture path, and the server's JSON entry kept whole.
 */
package com.jalvonex.apps.valnodex.utils;

import com.google.gson.JsonObject;

/**
 * The splash advert of a station: its period, picture and target page.
 */
public class SecondScreenEntity {
	/**
	 * Both times stay strings here; any parsing or comparison with the current time happens
	 * wherever they are read.
	 */
	private String stime;
	private String etime;
	private String pageType;
	private String pageKey;
	private String picPath;
	private JsonObject currentJsonObject;

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public String getPageKey() {
		return pageKey;
	}

	public void setPageKey(String pageKey) {
		this.pageKey = pageKey;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	/** The advert's entry as the server sent it. */
	public JsonObject getCurrentJsonObject() {
		return currentJsonObject;
	}

	public void setCurrentJsonObject(JsonObject currentJsonObject) {
		this.currentJsonObject = currentJsonObject;
	}
}
