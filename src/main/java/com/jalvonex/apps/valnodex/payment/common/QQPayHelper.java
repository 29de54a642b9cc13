package com.jalvonex.apps.valnodex.payment.common;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvonex.apps.valnodex.payment.data.PaymentGeneratePayFormOutputData;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Pays an order through the QQ wallet. The pay form that the server returns for QQ is URL-encoded
 * JSON holding the wallet's pay request (tokenId, nonce, timeStamp, bargainorId, sig, sigType); it
 * is handed to mobile QQ, which reports the result to QQCallbackActivity.
 */
public class QQPayHelper {

	private static final String CALLBACK_SCHEME = "qwallet" + Constant.ThreePlug.QQ_APP_ID;

	public static void setQQPay(PaymentGeneratePayFormOutputData payOnline, Activity activity) {
		IOpenApi openApi = OpenApiFactory.getInstance(activity, Constant.ThreePlug.QQ_APP_ID);
		if (!openApi.isMobileQQInstalled()) {
			ToastUtils.show("请先安装手机QQ");
			return;
		}
		JsonObject form;
		try {
			form = new JsonParser().parse(URLDecoder.decode(payOnline.getReqForm(), "utf-8")).getAsJsonObject();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		PayApi api = new PayApi();
		api.appId = Constant.ThreePlug.QQ_APP_ID;
		api.serialNumber = String.valueOf(System.currentTimeMillis());
		api.callbackScheme = CALLBACK_SCHEME;
		api.tokenId = text(form, "tokenId");
		api.nonce = text(form, "nonce");
		api.timeStamp = text(form, "timeStamp");
		api.bargainorId = text(form, "bargainorId");
		api.sig = text(form, "sig");
		api.sigType = text(form, "sigType");
		if (!openApi.execApi(api)) {
			ToastUtils.show("支付失败");
		}
	}

	private static String text(JsonObject form, String name) {
		return form.has(name) && !form.get(name).isJsonNull() ? form.get(name).getAsString() : null;
	}
}
