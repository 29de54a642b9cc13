// Stand-in for the QQ wallet open API (no registry serves it); see OpenApiFactory.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {

	/** Hands the listener the payment response that the intent brings back. */
	void handleIntent(Intent intent, IOpenApiListener listener);

	/** Whether mobile QQ, which carries out payments, is installed. */
	boolean isMobileQQInstalled();

	/** Hands a pay request to mobile QQ; false when it could not be handed over. */
	boolean execApi(PayApi api);
}
