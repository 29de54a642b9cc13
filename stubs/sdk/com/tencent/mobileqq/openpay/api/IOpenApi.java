// Stand-in for the QQ wallet open API (no registry serves it); see OpenApiFactory.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

public interface IOpenApi {

	/** Hands the listener the payment response that the intent brings back. */
	void handleIntent(Intent intent, IOpenApiListener listener);
}
