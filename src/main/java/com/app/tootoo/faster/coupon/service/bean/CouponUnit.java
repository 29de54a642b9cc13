/*
 * Holds the display data for one coupon list row: background drawable, type name, title, face
 * value text, date title and date text, plus the serial used to open its details. It implements
 * Serializable so a whole unit can be passed as an Intent extra to the detail screen.
 */
package com.app.tootoo.faster.coupon.service.bean;

import java.io.Serializable;

/**
 * @ClassName: CouponUnit
 * @Description: 优惠券页面的单个item数据
 * 
 */
public class CouponUnit implements Serializable {
	/** 优惠券类型的背景 */
	private int background;
	/** 优惠券类型的名字 全场券 分类券 品牌券 单品券*/
	private String couponTypeName;
	/** 优惠券标题 */
	private String title;
	/** 优惠券面值 */
	private String parValue;
	/** 优惠券生效日期的标题 */
	private String effectiveDateTitle;
	/** 优惠券生效日期 */
	private String effectiveDate;
	/** 当前优惠券的ID值，用来查询详情 */
	private String detailID;

	public String getCouponTypeName() {
		return couponTypeName;
	}

	public void setCouponTypeName(String couponTypeName) {
		this.couponTypeName = couponTypeName;
	}

	/**
	 * Drawable resource id. It stays 0 when the scope code matched none of the known types.
	 */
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
