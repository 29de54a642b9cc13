// Stand-in for the QQ wallet open API (no registry serves it): a payment result, not successful
// unless a test has said otherwise through OpenApiFactory.setNextPaid.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {

	private final boolean success;

	public PayResponse(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
