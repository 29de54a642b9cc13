/*
 * Serializable view model for one coupon card, filled by MyCouponListService. It holds a title, a
 * face value already prefixed with ￥, a date label and date text, the coupon serial number as
 * detailID, a type name and a background drawable id.
 */
package com.jalvonex.apps.valnodex.coupon.data;

import java.io.Serializable;

public class CouponUnit implements Serializable{
	private String title;
	private String parValue;
	/**
	 * Set to "使用日期 ", "有效期 " or "" depending on the list type, and left null for other list types.
	 */
	private String effectiveDateTitle;
	private String effectiveDate;
	private String detailID;
	private String couponTypeName;
	/**
	 * A drawable resource id; it stays 0 when the coupon's type code is outside "0" to "3".
	 */
	private int background;
	
	public String getCouponTypeName() {
		return couponTypeName;
	}
	public void setCouponTypeName(String couponTypeName) {
		this.couponTypeName = couponTypeName;
	}
	public int getBackground() {
		return background;
	}
	public void setBackground(int background) {
		this.background = background;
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
	public String getEffectiveDateTitle() {
		return effectiveDateTitle;
	}
	public void setEffectiveDateTitle(String effectiveDateTitle) {
		this.effectiveDateTitle = effectiveDateTitle;
	}
	public String getEffectiveDate() {
		return effectiveDate;
	}
	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	public String getDetailID() {
		return detailID;
	}
	public void setDetailID(String detailID) {
		this.detailID = detailID;
	}
}
