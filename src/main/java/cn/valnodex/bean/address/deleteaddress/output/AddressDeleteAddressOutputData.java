package cn.valnodex.bean.address.deleteaddress.output;

import com.jalvonex.apps.valnodex.dataApi.Entity;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class AddressDeleteAddressOutputData extends Entity {
	private static final long serialVersionUID = 1L;
}
