package cn.valnodex.bean.address.deleteaddress.input;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class AddressDeleteAddressInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private String needReturn;
	private String scope;
	private Long shipAddrID;

	public void setNeedReturn(String needReturn) {
		this.needReturn = needReturn;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setShipAddrID(Long shipAddrID) {
		this.shipAddrID = shipAddrID;
	}
}
