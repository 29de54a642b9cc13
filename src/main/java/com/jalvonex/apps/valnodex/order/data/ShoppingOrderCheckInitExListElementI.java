package com.jalvonex.apps.valnodex.order.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a request body, sent in the gson form of its request.
 */
public class ShoppingOrderCheckInitExListElementI implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ShoppingOrderCheckInitExGoodsIDElementI> exGoodsID = new ArrayList<ShoppingOrderCheckInitExGoodsIDElementI>();
	private String exSn;

	public List<ShoppingOrderCheckInitExGoodsIDElementI> getExGoodsID() {
		return exGoodsID;
	}

	public String getExSn() {
		return exSn;
	}

	public void setExSn(String exSn) {
		this.exSn = exSn;
	}
}
