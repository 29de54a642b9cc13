package cn.valnodex.bean.address.addaddress.output;

import java.io.Serializable;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class AddressAddAddressOutputData implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long shipAddrID;

	public Long getShipAddrID() {
		return shipAddrID;
	}
}
