// Stand-in for the Alipay SDK's PayTask (no registry serves the SDK): it pays nothing and
// answers "not paid" unless a test has set the next answer; a paid answer is first told to the
// order's notify_url, as the pay service tells the shop's server.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

	/** The answer when no test has set one: the payment was left (not paid). */
	static final String NOT_PAID = "resultStatus={6001};memo={};result={}";

	private static String nextResult;

	public PayTask(Activity activity) {
	}

	/** Answers the next result a test has set, once, else "not paid". */
	public String pay(String payInfo, boolean showLoading) {
		String result;
		synchronized (PayTask.class) {
			result = nextResult;
			nextResult = null;
		}
		if (result != null && result.contains("resultStatus={9000}")) {
			notifyPaid(payInfo);
		}
		return result != null ? result : NOT_PAID;
	}

	/** For tests: the text the next pay call answers (null goes back to "not paid"). */
	public static synchronized void setNextResult(String result) {
		nextResult = result;
	}

	/** Posts the trade's success to the notify_url of the order text (key="value"&...). */
	private static void notifyPaid(String payInfo) {
		Map<String, String> order = new HashMap<String, String>();
		for (String pair : payInfo.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				order.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
			}
		}
		if (order.get("notify_url") == null) {
			return;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(("out_trade_no=" + URLEncoder.encode(String.valueOf(order.get("out_trade_no")), "UTF-8")
					+ "&total_fee=" + URLEncoder.encode(String.valueOf(order.get("total_fee")), "UTF-8")
					+ "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
			out.close();
			connection.getResponseCode();
			connection.disconnect();
		} catch (IOException e) {
			// The shop's server is not reached: it learns nothing of the payment.
		}
	}
}
