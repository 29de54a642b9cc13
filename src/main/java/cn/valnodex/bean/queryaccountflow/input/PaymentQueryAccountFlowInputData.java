package cn.valnodex.bean.queryaccountflow.input;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class PaymentQueryAccountFlowInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private String scope;

	public void setScope(String scope) {
		this.scope = scope;
	}
}
