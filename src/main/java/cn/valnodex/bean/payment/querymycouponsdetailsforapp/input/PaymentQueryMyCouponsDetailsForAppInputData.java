package cn.valnodex.bean.payment.querymycouponsdetailsforapp.input;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class PaymentQueryMyCouponsDetailsForAppInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private String couponSn;
	private String scope;

	public void setCouponSn(String couponSn) {
		this.couponSn = couponSn;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
