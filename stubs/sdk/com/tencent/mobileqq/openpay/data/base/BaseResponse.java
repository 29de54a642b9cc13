// Stand-in for the QQ wallet open API (no registry serves it): a response handed to
// IOpenApiListener.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
}
