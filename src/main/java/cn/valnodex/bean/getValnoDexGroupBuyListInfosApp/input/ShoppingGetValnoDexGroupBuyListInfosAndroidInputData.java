package cn.valnodex.bean.getValnoDexGroupBuyListInfosApp.input;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class ShoppingGetValnoDexGroupBuyListInfosAndroidInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private String scope;
	private Integer substationID;
	private Integer pageNum;
	private Integer pageSize;

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setSubstationID(Integer substationID) {
		this.substationID = substationID;
	}
}
