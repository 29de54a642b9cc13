package com.jalvonex.apps.valnodex.utils.ioc;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Turns page data (PAGE_TYPE, PAGE_KEY) into the Intent that opens the page.
 */
public interface IntentInterface {

	/**
	 * Reads the page data; intentMap gives the screen class of each page type.
	 */
	void init(Context context, JsonObject currentJsonObject, Map<Integer, Class> intentMap) throws Exception;

	/**
	 * The Intent for the page read by init, with its extras.
	 */
	Intent putExtraByJson();

}
