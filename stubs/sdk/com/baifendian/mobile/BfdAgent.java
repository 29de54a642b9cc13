// Stand-in for the Baifendian recommendation SDK, which no registry serves: behaviour events are
// accepted and dropped, and a recommendation request never gets an answer.
package com.baifendian.mobile;

import android.content.Context;

import org.json.JSONArray;

import java.util.Map;

public class BfdAgent {

	/** Receives a recommendation answer: its id and the recommended items. */
	public interface Runnable {

		void run(String commonid, JSONArray items);
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void onVisit(Context context, String itemId, Map<String, String> params) {
	}

	public static void onAddCart(Context context, String itemId, double price, int amount,
			Map<String, String> params) {
	}

	public static void onSearch(Context context, String query, Map<String, String> params) {
	}

	public static void onFeedback(Context context, String commonid, String itemId, Map<String, String> params) {
	}

	public static void recommend(Context context, String recommendId, Map<String, String> params,
			Runnable callback) {
	}
}
