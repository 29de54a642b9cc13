package com.jalvonex.apps.valnodex.coupon.data;

import java.io.Serializable;

/**
 * Part of a request body, sent in the gson form of its request.
 */
public class PaymentCheckCouponGoodsInfoElementI implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goodsList;
	private String mobile;
	private Long province;
	private Long stationId;

	public void setGoodsList(String goodsList) {
		this.goodsList = goodsList;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setProvince(Long province) {
		this.province = province;
	}

	public void setStationId(Long stationId) {
		this.stationId = stationId;
	}
}
