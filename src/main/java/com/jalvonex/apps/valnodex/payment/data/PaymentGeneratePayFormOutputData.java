package com.jalvonex.apps.valnodex.payment.data;

import com.jalvonex.apps.valnodex.dataApi.Entity;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class PaymentGeneratePayFormOutputData extends Entity {
	private static final long serialVersionUID = 1L;

	private String reqForm;

	public String getReqForm() {
		return reqForm;
	}
}
