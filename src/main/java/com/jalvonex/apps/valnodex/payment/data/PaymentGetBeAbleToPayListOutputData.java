/*
 * Carries the pay methods a reply offers, split into offline and online lists whose elements each
 * hold a method ID and a title.
 */
package com.jalvonex.apps.valnodex.payment.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class PaymentGetBeAbleToPayListOutputData implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both start empty, and both getters hand out the bean's own list, so a caller's edits change
	 * this bean.
	 */
	private List<PaymentGetBeAbleToPayListOfflineBeAbleToPayListElementO> offlineBeAbleToPayList = new ArrayList<PaymentGetBeAbleToPayListOfflineBeAbleToPayListElementO>();
	private List<PaymentGetBeAbleToPayListOnlineBeAbleToPayListElementO> onlineBeAbleToPayList = new ArrayList<PaymentGetBeAbleToPayListOnlineBeAbleToPayListElementO>();

	public List<PaymentGetBeAbleToPayListOfflineBeAbleToPayListElementO> getOfflineBeAbleToPayList() {
		return offlineBeAbleToPayList;
	}

	public List<PaymentGetBeAbleToPayListOnlineBeAbleToPayListElementO> getOnlineBeAbleToPayList() {
		return onlineBeAbleToPayList;
	}
}
