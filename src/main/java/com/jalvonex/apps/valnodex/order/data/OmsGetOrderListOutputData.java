package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class OmsGetOrderListOutputData implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer count;
	private List<OmsGetOrderListOrderListElementO> orderList = new ArrayList<OmsGetOrderListOrderListElementO>();

	public Integer getCount() {
		return count;
	}

	public List<OmsGetOrderListOrderListElementO> getOrderList() {
		return orderList;
	}
}
