package com.jalvonex.apps.valnodex.user.data;

import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class PaymentQueryAccountFlowOutputData extends Entity {
	private static final long serialVersionUID = 1L;

	private List<PaymentQueryAccountFlowAccountListElementO> accountList = new ArrayList<PaymentQueryAccountFlowAccountListElementO>();
	private Integer count;

	public List<PaymentQueryAccountFlowAccountListElementO> getAccountList() {
		return accountList;
	}

	public Integer getCount() {
		return count;
	}
}
