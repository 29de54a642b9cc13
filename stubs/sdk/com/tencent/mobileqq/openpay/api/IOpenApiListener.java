// Stand-in for the QQ wallet open API (no registry serves it); see OpenApiFactory.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {

	void onOpenResponse(BaseResponse response);
}
