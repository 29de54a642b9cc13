/*
 * Holds five text values of the user-info reply, one each for coupons, collection, evaluation,
 * order and voucher; there are no setters, so nothing here changes them after parsing.
 */
package com.jalvonex.apps.valnodex.user.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class AuthorizeGetUserValnodexInfoOtherElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String coupons;
	private String myCollection;
	private String myEvaluation;
	private String myOrder;
	private String voucher;

	public String getCoupons() {
		return coupons;
	}

	public String getMyCollection() {
		return myCollection;
	}

	public String getMyEvaluation() {
		return myEvaluation;
	}

	public String getMyOrder() {
		return myOrder;
	}

	public String getVoucher() {
		return voucher;
	}
}
