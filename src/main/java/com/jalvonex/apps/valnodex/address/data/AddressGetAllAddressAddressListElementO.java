/*
 * One address of the address-list reply, filled by gson by field name: receiver, phone numbers,
 * province, city and district names, the detail line, a default flag and ids. It has only getters,
 * so it is not changed after parsing. Through BaseDataBean it can also be turned back into JSON or
 * a map with the same keys.
 */
package com.jalvonex.apps.valnodex.address.data;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

/**
 * Part of a reply's data, as gson reads it.
 */
public class AddressGetAllAddressAddressListElementO extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private String addrDetail;
	private String addrLine1;
	private String area;
	private String areaName;
	private String cityName;
	private String contactWay;
	private String districtName;
	/**
	 * Kept as the string the server sends; the values it takes are not set in this class.
	 */
	private String isDefault;
	private Long lastGeoID;
	private String mobileNumber;
	private String phoneNumber;
	private String postalCode;
	private String provinceName;
	private String receiver;
	/**
	 * The boxed Long ids stay null when the reply leaves them out, so unboxing needs a null check
	 * first.
	 */
	private Long shipAddrID;
	private String allAddress;

	public String getAddrDetail() {
		return addrDetail;
	}

	public String getAddrLine1() {
		return addrLine1;
	}

	public String getArea() {
		return area;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getContactWay() {
		return contactWay;
	}

	public String getDistrictName() {
		return districtName;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public Long getLastGeoID() {
		return lastGeoID;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getReceiver() {
		return receiver;
	}

	public Long getShipAddrID() {
		return shipAddrID;
	}

	public String getAllAddress() {
		return allAddress;
	}
}
