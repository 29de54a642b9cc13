package com.valnodex.app.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvonex.apps.valnodex.utils.DataUtils;
import com.jalvonex.apps.valnodex.utils.PriceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the older screens: JSON fields as text, empty checks, the network state,
 * prices, the manifest's meta-data and version.
 */
public class Utils {

	/**
	 * The member key of the JSON object json as text: a string or number as its value, an object
	 * or array as its JSON. Null when json is no object or has no such member (or it is null).
	 */
	public static String getJsonStr(String json, String key) {
		if (json == null || key == null) {
			return null;
		}
		try {
			JsonElement element = new JsonParser().parse(json);
			if (!element.isJsonObject()) {
				return null;
			}
			JsonElement value = ((JsonObject) element).get(key);
			if (value == null || value.isJsonNull()) {
				return null;
			}
			return value.isJsonPrimitive() ? value.getAsString() : value.toString();
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Null, blank, or the text "null" that the server writes for a missing value. */
	public static boolean isNull(String text) {
		return text == null || text.trim().length() == 0 || "null".equals(text.trim());
	}

	/** Digits only, such as a goods id. */
	public static boolean isNumber(String text) {
		return text != null && text.matches("\\d+");
	}

	public static boolean isConnect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Whether the reply carries an error text in err_msg. */
	public static boolean isErrMsg(String json) {
		return !isNull(getJsonStr(json, "err_msg"));
	}

	/** Two decimals, rounded half up ("12.5" -> "12.50"). */
	public static String toPrice(String price) {
		return PriceUtil.getPrice(price);
	}

	public static <T> T json2Object(String json, Class<T> type) {
		return new Gson().fromJson(json, type);
	}

	/** The keys page_type and page_key in upper case, as the page routing reads them. */
	public static String dataByFilter(String data) {
		return DataUtils.dataByFilter(data);
	}

	/** The manifest's application meta-data of that name as text, or null. */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData == null) {
				return null;
			}
			Object value = info.metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Now, as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	public static int dipToPx(float density, int dip) {
		return (int) (dip * density + 0.5f);
	}

	/**
	 * A commenter's name as shown under a comment: first and last character with "***" between
	 * ("张小三" -> "张***三"); a name of one or two characters keeps its first character.
	 */
	public static String getCommetName(String userName) {
		if (userName == null || userName.length() == 0) {
			return "";
		}
		if (userName.length() <= 2) {
			return userName.charAt(0) + "***";
		}
		return userName.charAt(0) + "***" + userName.charAt(userName.length() - 1);
	}

	public static void hideSystemKeyBoard(Context context, View view) {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null && view != null) {
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
