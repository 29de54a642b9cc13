/*
 * A DialogFragment whose dialog offers the service number. Tapping 拨打 opens the dialer with the
 * number filled in, and 取消 only dismisses the dialog.
 */
package com.jalvonex.apps.valnodex.utils.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Offers to call the customer service line; the call is handed to the dialer.
 */
public class CustServiceDialog extends DialogFragment {

	private static final String SERVICE_PHONE = "400-000-0000";

	/**
	 * Takes no arguments, because the dialog holds no state, so a recreated fragment builds the
	 * same dialog again.
	 */
	public static CustServiceDialog newIntance() {
		return new CustServiceDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle("联系客服")
				.setMessage("拨打客服电话" + SERVICE_PHONE)
				.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dashes are dropped for the tel: URI, so 400-000-0000 becomes
						// tel:4000000000. ACTION_DIAL only fills in the dialer and does not place
						// the call.
						startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE.replace("-", ""))));
					}
				})
				.setNegativeButton("取消", null)
				.create();
	}

}
