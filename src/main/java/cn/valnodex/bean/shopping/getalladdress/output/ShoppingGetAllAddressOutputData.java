package cn.valnodex.bean.shopping.getalladdress.output;

import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class ShoppingGetAllAddressOutputData extends Entity {
	private static final long serialVersionUID = 1L;

	private List<ShoppingGetAllAddressAddressListElementO> addressList = new ArrayList<ShoppingGetAllAddressAddressListElementO>();
	private Integer totalCount;

	public List<ShoppingGetAllAddressAddressListElementO> getAddressList() {
		return addressList;
	}

	public Integer getTotalCount() {
		return totalCount;
	}
}
