/*
 * One titled group of rows in a coupon-details reply, as gson reads it.
 */
package com.jalvonex.apps.valnodex.coupon.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a reply's data, as gson reads it.
 */
public class PaymentQueryMyCouponsDetailsForAppCouponListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so a reply without a rowData key yields no rows rather than null.
	 */
	private List<PaymentQueryMyCouponsDetailsForAppRowDataElementO> rowData = new ArrayList<PaymentQueryMyCouponsDetailsForAppRowDataElementO>();
	private String rowTitle;

	public List<PaymentQueryMyCouponsDetailsForAppRowDataElementO> getRowData() {
		return rowData;
	}

	public String getRowTitle() {
		return rowTitle;
	}
}
