package com.jalvonex.apps.valnodex.coupon.data;

import java.io.Serializable;

/**
 * Part of a request body, sent in the gson form of its request.
 */
public class PaymentCheckCouponBuyerInfoElementI implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long buyerId;
	private String haveOrder;

	public void setBuyerId(Long buyerId) {
		this.buyerId = buyerId;
	}

	public void setHaveOrder(String haveOrder) {
		this.haveOrder = haveOrder;
	}
}
