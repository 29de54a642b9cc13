package com.jalvonex.apps.valnodex.coupon.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One goods a voucher can be exchanged for, as the voucher goods list shows it.
 */
public class VoucherProduct implements Serializable {
	private static final long serialVersionUID = 1L;

	private String productId;
	private String productName;
	private String productNum;
	private String picPath;
	private String productStatus;

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductNum() {
		return productNum;
	}

	public String getPicPath() {
		return picPath;
	}

	public String getProductStatus() {
		return productStatus;
	}

	/**
	 * One row per goods of a voucher-goods reply. Status "1": in the cart; "0": can be exchanged;
	 * "2": cannot be exchanged (not selectable).
	 */
	public static List<VoucherProduct> getBeanList(ShoppingGetVolumeGoodsOutputData data) {
		List<VoucherProduct> list = new ArrayList<VoucherProduct>();
		for (ShoppingGetVolumeGoodsGoodsInfoElementO goods : data.getGoodsInfo()) {
			VoucherProduct product = new VoucherProduct();
			product.productId = String.valueOf(goods.getGoodsID());
			product.productName = goods.getGoodsName();
			product.productNum = String.valueOf(goods.getNumber());
			product.picPath = goods.getPicPath();
			if (goods.getIsInCar() == 1) {
				product.productStatus = "1";
			} else if ("1".equals(goods.getIsSelect())) {
				product.productStatus = "0";
			} else {
				product.productStatus = "2";
			}
			list.add(product);
		}
		return list;
	}
}
