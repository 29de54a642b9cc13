/*
 * Reuses the parent's list in selection mode: it is launched without an order ID, so rows come
 * from the intent extras or from the service. A tap hands the chosen element back to the caller
 * instead of requesting a pay form, and each launcher starts for a result with a different set of
 * extras.
 */
package com.jalvonex.apps.valnodex.payment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOfflineInfoElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOnlineInfoElementO;

public class PayMothedSelectActivity extends PayMothedListActivity implements AdapterView.OnItemClickListener {
	/**
	 * Passes both online and offline info, which the parent reads when isHas is true.
	 */
	public static void startResultFromOrder(Activity activity, String isOnline, String isHas,
			ShoppingOrderCheckInitOnlineInfoElementO online, ShoppingOrderCheckInitOfflineInfoElementO offline,
			int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, PayMothedSelectActivity.class);
		intent.putExtra(ISONLINE, isOnline);
		intent.putExtra(HASDATA, isHas);
		intent.putExtra(ONLINEINFO, online);
		intent.putExtra("offlineinfo", offline);
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Omits the offline extra, so only the online info travels with the launch.
	 */
	public static void startResultFromOrderConfirm(Activity activity, String isOnline, String isHas,
			ShoppingOrderCheckInitOnlineInfoElementO online, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, PayMothedSelectActivity.class);
		intent.putExtra(HASDATA, isHas);
		intent.putExtra(ISONLINE, isOnline);
		intent.putExtra(ONLINEINFO, online);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Passes no method data, so the parent fetches methods from the service, filtered according to
	 * isOnline.
	 */
	public static void startResultFromAddressOP(Activity activity, String isOnline, String isHas, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, PayMothedSelectActivity.class);
		intent.putExtra(ISONLINE, isOnline);
		intent.putExtra(HASDATA, isHas);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Returns the tapped element under "paymothedinfo" with RESULT_OK and skips the parent's
	 * pay-form request.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("paymothedinfo", childElementOs.get(position));
		setResult(RESULT_OK, data);
		finish();
	}
}
