package cn.valnodex.bean.order.getorderlist.input;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class OmsGetOrderListInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private String orderStatus;
	private String scope;
	private Integer pageNo;
	private Integer pageSize;

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
