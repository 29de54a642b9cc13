/*
 * Reply of the voucher-goods query: the goods list plus order money, free-ship flag, message and
 * voucher serial, all as strings. VoucherProduct.getBeanList maps getGoodsInfo to one display row
 * per goods.
 */
package com.jalvonex.apps.valnodex.coupon.data;

import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class ShoppingGetVolumeGoodsOutputData extends Entity {
	private static final long serialVersionUID = 1L;

	/**
	 * Empty by default, so a reply without goodsInfo gives an empty list rather than null.
	 */
	private List<ShoppingGetVolumeGoodsGoodsInfoElementO> goodsInfo = new ArrayList<ShoppingGetVolumeGoodsGoodsInfoElementO>();
	private String isFreeShip;
	private String msg;
	private String orderMoney;
	private String voucherSn;

	public List<ShoppingGetVolumeGoodsGoodsInfoElementO> getGoodsInfo() {
		return goodsInfo;
	}

	public String getIsFreeShip() {
		return isFreeShip;
	}

	public String getMsg() {
		return msg;
	}

	public String getOrderMoney() {
		return orderMoney;
	}

	public String getVoucherSn() {
		return voucherSn;
	}
}
