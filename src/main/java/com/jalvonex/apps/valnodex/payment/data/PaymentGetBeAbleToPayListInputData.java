package com.jalvonex.apps.valnodex.payment.data;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class PaymentGetBeAbleToPayListInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private String orderType;
	private String paymethodType;

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setPaymethodType(String paymethodType) {
		this.paymethodType = paymethodType;
	}
}
