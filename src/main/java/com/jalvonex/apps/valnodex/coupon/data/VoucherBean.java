package com.jalvonex.apps.valnodex.coupon.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One cash voucher, as gson reads it.
 */
public class VoucherBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String sn;
	private String startTime;
	private String expireTime;
	private String content;

	public String getName() {
		return name;
	}

	public String getSn() {
		return sn;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public String getContent() {
		return content;
	}

	/**
	 * The vouchers of a voucher reply, as a new list the caller may change.
	 */
	public static List<VoucherBean> getVoucherList(ShoppingQueryMyVoucherOutputData data) {
		return new ArrayList<VoucherBean>(data.getVoucherList());
	}
}
