package com.jalvonex.apps.valnodex.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Clean-up of the page links that web pages and scanned codes hand to the app.
 */
public class DataUtils {

	private static final Pattern PAGE_KEYS = Pattern.compile("(?i)page_type|page_key");

	/**
	 * Writes the keys page_type and page_key in upper case (PAGE_TYPE, PAGE_KEY), however they were
	 * written, as the routing reads them; the rest of the text is kept.
	 */
	public static String dataByFilter(String data) {
		if (data == null) {
			return null;
		}
		Matcher matcher = PAGE_KEYS.matcher(data);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(result, matcher.group().toUpperCase());
		}
		matcher.appendTail(result);
		return result.toString();
	}
}
