/*
 * Collects the parameters of the cart request: goods lines and volume-goods lines, the substation
 * id, scope, shipping address, order source, reduction flag and voucher number. Callers set each
 * value through setters; the two line lists start empty and their getters return the lists
 * themselves, so lines can be added in place.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class ShoppingGoodsShoppingCarInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so a request built without goods lines carries an empty list rather than none.
	 */
	private List<ShoppingGoodsShoppingCarGoodsIDsElementI> goodsIDs = new ArrayList<ShoppingGoodsShoppingCarGoodsIDsElementI>();
	private String isReduction;
	private String orderFrom;
	private String scope;
	private String shippingAddress;
	private Long subStationID;
	private List<ShoppingGoodsShoppingCarVolumeGoodsIDsElementI> volumeGoodsIDs = new ArrayList<ShoppingGoodsShoppingCarVolumeGoodsIDsElementI>();
	private String voucherSn;

	public List<ShoppingGoodsShoppingCarGoodsIDsElementI> getGoodsIDs() {
		return goodsIDs;
	}

	public List<ShoppingGoodsShoppingCarVolumeGoodsIDsElementI> getVolumeGoodsIDs() {
		return volumeGoodsIDs;
	}

	public void setGoodsIDs(List<ShoppingGoodsShoppingCarGoodsIDsElementI> goodsIDs) {
		this.goodsIDs = goodsIDs;
	}

	public void setIsReduction(String isReduction) {
		this.isReduction = isReduction;
	}

	public void setOrderFrom(String orderFrom) {
		this.orderFrom = orderFrom;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setShippingAddress(String shippingAddress) {
		this.shippingAddress = shippingAddress;
	}

	public void setSubStationID(Long subStationID) {
		this.subStationID = subStationID;
	}

	public void setVoucherSn(String voucherSn) {
		this.voucherSn = voucherSn;
	}
}
