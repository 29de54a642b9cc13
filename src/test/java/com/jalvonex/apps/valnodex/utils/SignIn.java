package com.jalvonex.apps.valnodex.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * Signs in at the stand-in server as the app's quick login does: an SMS code, then quickLogin.
 */
public class SignIn {

	public static void signIn(HttpGroup group, StubServer server, String mobile) throws InterruptedException {
		final AtomicReference<String> sent = new AtomicReference<String>();
		HttpGroup.HttpSetting sms = new HttpGroup.HttpSetting();
		sms.setBaseUrl(Constant.AUTH_URL);
		sms.putMapParams("req_str", "{\"isQuick\":\"2\",\"checkCode\":\"abcd\",\"mobile\":\"" + mobile + "\",\"scope\":\"11202\"}");
		sms.putMapParams("method", "getCheckSms");
		sms.setListener(new HttpGroup.OnEndListener() {
			@Override
			public void onEnd(HttpGroup.HttpResponse response) {
				sent.set(response.getString());
			}
		});
		group.add(sms);
		assertTrue(HttpGroup.waitIdle(10000));
		assertNotNull("getCheckSms failed", sent.get());

		final AtomicReference<String> login = new AtomicReference<String>();
		HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
		setting.setBaseUrl(Constant.AUTH_URL);
		setting.putMapParams("cookie_scope", "11202");
		setting.putMapParams("auth_type", "1");
		setting.putMapParams("buyer_name", mobile);
		setting.putMapParams("sms_code", server.getState().smsCodes.get(mobile));
		setting.putMapParams("password", "");
		setting.putMapParams("checkCodeType", "2");
		setting.putMapParams("method", "quickLogin");
		setting.setListener(new HttpGroup.OnEndListener() {
			@Override
			public void onEnd(HttpGroup.HttpResponse response) {
				login.set(response.getString());
			}
		});
		group.add(setting);
		assertTrue(HttpGroup.waitIdle(10000));
		assertNotNull("quickLogin failed", login.get());
	}
}
