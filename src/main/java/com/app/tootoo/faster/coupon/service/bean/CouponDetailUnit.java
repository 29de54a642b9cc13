package com.app.tootoo.faster.coupon.service.bean;

import android.content.Intent;

/**
 * One row of the older coupon detail screen: a title, a value shown in the given colour resource
 * and text size, and the screen a tap opens (null for a row that opens nothing).
 */
public class CouponDetailUnit {
	private String title;
	private String parValue;
	private Intent intent;
	private boolean moreIconIsVisible;
	private int valueColor;
	private int valueSize;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getParValue() {
		return parValue;
	}

	public void setParValue(String parValue) {
		this.parValue = parValue;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public boolean isMoreIconIsVisible() {
		return moreIconIsVisible;
	}

	public void setMoreIconIsVisible(boolean moreIconIsVisible) {
		this.moreIconIsVisible = moreIconIsVisible;
	}

	/** A colour resource id. */
	public int getValueColor() {
		return valueColor;
	}

	public void setValueColor(int valueColor) {
		this.valueColor = valueColor;
	}

	/** In scaled pixels. */
	public int getValueSize() {
		return valueSize;
	}

	public void setValueSize(int valueSize) {
		this.valueSize = valueSize;
	}
}
