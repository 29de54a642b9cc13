// Stand-in for the QQ wallet open API (no registry serves it): mobile QQ is not installed, so no
// pay request goes out; every callback it handles is answered "not paid" unless a test has set the
// next answer.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {

	private static boolean nextPaid;

	private OpenApiFactory() {
	}

	public static IOpenApi getInstance(Context context, String appId) {
		return new IOpenApi() {
			@Override
			public void handleIntent(Intent intent, IOpenApiListener listener) {
				if (intent == null || listener == null) {
					return;
				}
				listener.onOpenResponse(new PayResponse(takeNextPaid()));
			}

			@Override
			public boolean isMobileQQInstalled() {
				return false;
			}

			@Override
			public boolean execApi(PayApi api) {
				return false;
			}
		};
	}

	private static synchronized boolean takeNextPaid() {
		boolean paid = nextPaid;
		nextPaid = false;
		return paid;
	}

	/** For tests: whether the next handled callback reports a successful payment (once). */
	public static synchronized void setNextPaid(boolean paid) {
		nextPaid = paid;
	}
}
