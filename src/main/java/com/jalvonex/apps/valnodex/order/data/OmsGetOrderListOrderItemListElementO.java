package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class OmsGetOrderListOrderItemListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goodsPic;

	public String getGoodsPic() {
		return goodsPic;
	}
}
