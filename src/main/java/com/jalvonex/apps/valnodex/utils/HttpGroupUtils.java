/*
 * Builds asynchronous HttpGroup instances: the no-argument overload uses type 1000, the int
 * overload wraps its type in a new HttpGroupSetting, and all overloads end in the settings
 * overload.
 */
package com.jalvonex.apps.valnodex.utils;

public class HttpGroupUtils {
	
	public static HttpGroup getHttpGroupaAsynPool() {
		return getHttpGroupaAsynPool(1000);
	}

	public static HttpGroup getHttpGroupaAsynPool(int type) {

		HttpGroup.HttpGroupSetting settings = new HttpGroup.HttpGroupSetting();
		settings.setType(type);
		return getHttpGroupaAsynPool(settings);
	}

	/**
	 * 创建一个异步的 HttpGroup
	 * 
	 */
	public static HttpGroup getHttpGroupaAsynPool(HttpGroup.HttpGroupSetting settings) {

		HttpGroup httpGroup = new HttpGroup.HttpGroupaAsynPool(settings);
		return httpGroup;
	}

}
