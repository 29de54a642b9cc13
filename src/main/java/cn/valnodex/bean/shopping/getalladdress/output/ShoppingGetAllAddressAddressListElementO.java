/*
 * Holds one saved shipping address from the address list reply, its detail text, default flag and
 * id, filled by gson and read through getters.
 */
package cn.valnodex.bean.shopping.getalladdress.output;

import java.io.Serializable;

/**
 * Part of a reply's data, as gson reads it.
 */
public class ShoppingGetAllAddressAddressListElementO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String addrDetail;
	private String isDefault;
	private Long shipAddrID;

	public String getAddrDetail() {
		return addrDetail;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public Long getShipAddrID() {
		return shipAddrID;
	}
}
