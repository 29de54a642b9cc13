// Stand-in for the QQ wallet open API (no registry serves it): a pay request for mobile QQ, as
// QQPayHelper fills it in.
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {

	public String appId;
	public String serialNumber;
	public String callbackScheme;
	public String tokenId;
	public String nonce;
	public String timeStamp;
	public String bargainorId;
	public String sig;
	public String sigType;
}
