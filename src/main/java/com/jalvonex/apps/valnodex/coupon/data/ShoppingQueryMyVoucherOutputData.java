package com.jalvonex.apps.valnodex.coupon.data;

import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply data of one server method, as gson reads it from the reply's data part.
 */
public class ShoppingQueryMyVoucherOutputData extends Entity {
	private static final long serialVersionUID = 1L;

	private List<VoucherBean> voucherList = new ArrayList<VoucherBean>();

	public List<VoucherBean> getVoucherList() {
		return voucherList;
	}
}
