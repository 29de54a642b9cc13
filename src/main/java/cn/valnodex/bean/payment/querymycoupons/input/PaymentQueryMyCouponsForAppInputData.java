package cn.valnodex.bean.payment.querymycoupons.input;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class PaymentQueryMyCouponsForAppInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private String couponStatus;
	private String scope;
	private Integer pageNo;
	private Integer pageSize;

	public void setCouponStatus(String couponStatus) {
		this.couponStatus = couponStatus;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
