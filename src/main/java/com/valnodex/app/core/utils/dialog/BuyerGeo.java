package com.valnodex.app.core.utils.dialog;

import android.support.v4.app.FragmentActivity;

import com.app.tootoo.faster.address.fragment.GeoSelectDialogFragment;

/**
 * Lets the buyer choose the delivery area: shows the area picker and hands the chosen last geo id
 * to the listener once the choice is confirmed (nothing happens on cancel).
 */
public class BuyerGeo {

	/** Told the last geo id of the area the buyer confirmed. */
	public interface GeoUpdataUIListener {
		void onFinish(Long lastGeoID);
	}

	/**
	 * Shows the picker over the activity. The last argument is taken for the callers' signature
	 * (they all pass null) and changes nothing here.
	 */
	public static void handleBuyerGeo(FragmentActivity activity, final GeoUpdataUIListener listener, Object unused) {
		GeoSelectDialogFragment.show(activity, new GeoSelectDialogFragment.GeoListener() {
			@Override
			public void changLastGeoId(Long id) {
				listener.onFinish(id);
			}
		});
	}
}
