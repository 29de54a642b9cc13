package com.jalvonex.apps.valnodex.payment.data;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

import java.math.BigDecimal;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class PaymentGeneratePayFormInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private Long buyerId;
	private BigDecimal orderFee;
	private Long orderId;
	private Long payMethodId;
	private String scope;

	public void setBuyerId(Long buyerId) {
		this.buyerId = buyerId;
	}

	public void setOrderFee(BigDecimal orderFee) {
		this.orderFee = orderFee;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public void setPayMethodId(Long payMethodId) {
		this.payMethodId = payMethodId;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
