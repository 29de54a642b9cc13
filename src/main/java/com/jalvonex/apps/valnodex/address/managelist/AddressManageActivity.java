/*
 * Hosts the address list screen. It reuses the fragment already in R.id.contentFrame, e.g. after a
 * rotation, or adds a new one. It then builds an AddressListPresenter over that fragment, with an
 * AddressApi that uses this activity's HttpGroup.
 */
package com.jalvonex.apps.valnodex.address.managelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.address.AddressListPresenter;
import com.jalvonex.apps.valnodex.dataApi.remote.source.AddressApi;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;

/**
 * 地址管理: the screen that holds {@link AddressManageFragment}, the user's address list with
 * add, edit and delete, driven by an {@link AddressListPresenter}.
 */
public class AddressManageActivity extends MyBaseActivity {

	/**
	 * Starts the screen with an explicit intent and no extras.
	 */
	public static void startAddressManage(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AddressManageActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_manage);
		AddressManageFragment addressManageFragment = (AddressManageFragment) getSupportFragmentManager()
				.findFragmentById(R.id.contentFrame);
		// Without this lookup, a recreated activity would add a second fragment on top of the
		// restored one.
		if (addressManageFragment == null) {
			addressManageFragment = AddressManageFragment.newInstance();
			ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), addressManageFragment, R.id.contentFrame);
		}
		// A presenter is made on every onCreate, also for a restored fragment, and this activity
		// keeps no reference to it.
		new AddressListPresenter(addressManageFragment, new AddressApi(getHttpGroupaAsynPool()));
	}
}
