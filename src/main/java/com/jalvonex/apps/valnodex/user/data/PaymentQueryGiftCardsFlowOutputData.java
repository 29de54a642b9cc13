package com.jalvonex.apps.valnodex.user.data;

import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class PaymentQueryGiftCardsFlowOutputData extends Entity {
	private static final long serialVersionUID = 1L;

	private Integer count;
	private List<PaymentQueryGiftCardsFlowGiftCardLogListElementO> giftCardLogList = new ArrayList<PaymentQueryGiftCardsFlowGiftCardLogListElementO>();

	public Integer getCount() {
		return count;
	}

	public List<PaymentQueryGiftCardsFlowGiftCardLogListElementO> getGiftCardLogList() {
		return giftCardLogList;
	}
}
