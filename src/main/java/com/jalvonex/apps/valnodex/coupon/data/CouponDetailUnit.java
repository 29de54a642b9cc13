/*
 * Holds one row of the coupon detail screen as MyCouponDetailService builds it: label, value text,
 * more-icon flag, value colour and size, and optional link data.
 */
package com.jalvonex.apps.valnodex.coupon.data;

import android.content.Intent;

public class CouponDetailUnit {
	private String title;
	private String parValue;
	private boolean moreIconIsVisible;
	/**
	 * Holds a colour resource id such as R.color.app_theme_red, not an ARGB value.
	 */
	private int valueColor;
	/**
	 * Text size: 13 for plain rows and 14 for linked ones.
	 */
	private int valueSize;
	/**
	 * A JSON object with PAGE_KEY and PAGE_TYPE for linked rows, and null for plain rows of type
	 * "-1".
	 */
	private String intentData;
	private Intent intent;
	
	/** The screen a tap opens, set only when the service was given a context; else null. */
	public Intent getIntent() {
		return intent;
	}
	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	public String getIntentData() {
		return intentData;
	}
	public void setIntentData(String intentData) {
		this.intentData = intentData;
	}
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
	public boolean isMoreIconIsVisible() {
		return moreIconIsVisible;
	}
	public void setMoreIconIsVisible(boolean moreIconIsVisible) {
		this.moreIconIsVisible = moreIconIsVisible;
	}
	public int getValueColor() {
		return valueColor;
	}
	public void setValueColor(int valueColor) {
		this.valueColor = valueColor;
	}
	public int getValueSize() {
		return valueSize;
	}
	public void setValueSize(int valueSize) {
		this.valueSize = valueSize;
	}
}
