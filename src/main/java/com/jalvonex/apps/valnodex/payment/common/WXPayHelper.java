package com.jalvonex.apps.valnodex.payment.common;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvonex.apps.valnodex.payment.data.PaymentGeneratePayFormOutputData;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Pays an order through WeChat. The pay form that the server returns for WeChat is URL-encoded
 * JSON holding WeChat's pay request (appid, partnerid, prepayid, package, noncestr, timestamp,
 * sign); it is handed to the WeChat app, which reports the result to the app's WeChat callback.
 */
public class WXPayHelper {

	public static void setWxPay(PaymentGeneratePayFormOutputData payOnline, IWXAPI iwxapi) {
		if (!iwxapi.isWXAppInstalled()) {
			ToastUtils.show("请先安装微信");
			return;
		}
		JsonObject form;
		try {
			form = new JsonParser().parse(URLDecoder.decode(payOnline.getReqForm(), "utf-8")).getAsJsonObject();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		PayReq req = new PayReq();
		req.appId = text(form, "appid");
		req.partnerId = text(form, "partnerid");
		req.prepayId = text(form, "prepayid");
		req.packageValue = text(form, "package");
		req.nonceStr = text(form, "noncestr");
		req.timeStamp = text(form, "timestamp");
		req.sign = text(form, "sign");
		if (!iwxapi.sendReq(req)) {
			ToastUtils.show("支付失败");
		}
	}

	private static String text(JsonObject form, String name) {
		return form.has(name) && !form.get(name).isJsonNull() ? form.get(name).getAsString() : null;
	}
}
