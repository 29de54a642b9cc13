/*
 * Holds the request for the address list of an order; gson writes its fields, including the goods
 * list and region, as the request body.
 */
package cn.valnodex.bean.shopping.getalladdress.input;

import com.jalvonex.apps.valnodex.address.data.ShoppingGetAllAddressGoodsListElementI;
import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class ShoppingGetAllAddressInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so callers may add goods through getGoodsList or replace the whole list with
	 * setGoodsList.
	 */
	private List<ShoppingGetAllAddressGoodsListElementI> goodsList = new ArrayList<ShoppingGetAllAddressGoodsListElementI>();
	private String orderType;
	private Long regionTempletID;
	private String scope;
	private Long substationID;
	/**
	 * pageNumber and pageSize have no setters, so they stay null, and gson by default leaves null
	 * fields out of the body.
	 */
	private Integer pageNumber;
	private Integer pageSize;

	public List<ShoppingGetAllAddressGoodsListElementI> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<ShoppingGetAllAddressGoodsListElementI> goodsList) {
		this.goodsList = goodsList;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setRegionTempletID(Long regionTempletID) {
		this.regionTempletID = regionTempletID;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setSubstationID(Long substationID) {
		this.substationID = substationID;
	}
}
