package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class OmsGetOrderOptOutputData implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<OmsGetOrderOptOrderOptListElementO> orderOptList = new ArrayList<OmsGetOrderOptOrderOptListElementO>();

	public List<OmsGetOrderOptOrderOptListElementO> getOrderOptList() {
		return orderOptList;
	}
}
