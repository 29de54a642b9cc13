/*
 * Holds the display values for one coupon card as plain fields with getters and setters, and does
 * no validation or conversion.
 */
package com.app.tootoo.faster.personal.view;

/**
 * 优惠券UI数据
 *
 */
public class CouponUnit {
	// 背景图片
	private int background;
	// 优惠券ID
	private String detailID;
	// 标题
	private String title;
	// 优惠券价值
	private String parValue;
	// 有效期
	private String effectiveDate;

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

	/**
	 * The par value is kept as text; nothing here parses it.
	 */
	public void setParValue(String parValue) {
		this.parValue = parValue;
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
