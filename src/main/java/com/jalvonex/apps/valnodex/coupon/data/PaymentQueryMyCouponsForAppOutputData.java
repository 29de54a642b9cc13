package com.jalvonex.apps.valnodex.coupon.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class PaymentQueryMyCouponsForAppOutputData implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer count;
	private List<PaymentQueryMyCouponsForAppCouponListElementO> couponList = new ArrayList<PaymentQueryMyCouponsForAppCouponListElementO>();

	public Integer getCount() {
		return count;
	}

	public List<PaymentQueryMyCouponsForAppCouponListElementO> getCouponList() {
		return couponList;
	}
}
