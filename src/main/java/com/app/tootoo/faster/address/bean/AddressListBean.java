package com.app.tootoo.faster.address.bean;

import com.jalvonex.apps.valnodex.address.data.AddressGetAllAddressAddressListElementO;
import com.jalvonex.apps.valnodex.address.data.AddressGetAllAddressOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.valnodex.app.core.utils.NextPageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the getAllAddress reply as the older address list reads it: the page's rows, the
 * server's total and whether the list has nothing to show at all.
 */
public class AddressListBean {
	private final List<AddressGetAllAddressAddressListElementO> listData = new ArrayList<AddressGetAllAddressAddressListElementO>();
	private final int totalNum;
	private final NextPageLoader nextPageLoader;

	/**
	 * @param isShopping whether the list is the checkout's choice of address (the address manager
	 *            passes false); the rows are the same either way
	 * @param resultObject the parsed reply, null when the request or its parse failed (no rows)
	 * @param nextPageLoader the loader the page came from, which holds the rows of earlier pages
	 */
	public AddressListBean(boolean isShopping, Entity resultObject, NextPageLoader nextPageLoader) {
		this.nextPageLoader = nextPageLoader;
		int total = 0;
		if (resultObject instanceof AddressGetAllAddressOutputData) {
			AddressGetAllAddressOutputData output = (AddressGetAllAddressOutputData) resultObject;
			if (output.getAddressList() != null) {
				listData.addAll(output.getAddressList());
			}
			total = output.getTotalCount() == null ? listData.size() : output.getTotalCount();
		}
		totalNum = total;
	}

	/** True when this page has no rows and no earlier page had any either. */
	public boolean isEmpty() {
		return listData.isEmpty() && nextPageLoader.getAllList().isEmpty();
	}

	public int getTotalNum() {
		return totalNum;
	}

	public List<AddressGetAllAddressAddressListElementO> getListData() {
		return listData;
	}
}
