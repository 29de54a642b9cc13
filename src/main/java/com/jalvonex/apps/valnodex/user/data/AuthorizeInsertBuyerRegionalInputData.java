/*
 * Carries a buyer's region and position for one request: the caller sets each field, then the bean
 * is turned into JSON. It has setters only, so the values leave through serialization, not
 * getters.
 */
package com.jalvonex.apps.valnodex.user.data;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class AuthorizeInsertBuyerRegionalInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private String buyerCityId;
	private String buyerProvincesId;
	private String buyerSubstationId;
	/**
	 * Latitude and longitude are kept as text and sent as the caller wrote them, with no range
	 * check.
	 */
	private String latitude;
	private String longitude;
	private String scope;

	public void setBuyerCityId(String buyerCityId) {
		this.buyerCityId = buyerCityId;
	}

	public void setBuyerProvincesId(String buyerProvincesId) {
		this.buyerProvincesId = buyerProvincesId;
	}

	public void setBuyerSubstationId(String buyerSubstationId) {
		this.buyerSubstationId = buyerSubstationId;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
