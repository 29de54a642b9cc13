package com.jalvonex.apps.valnodex.utils;

/**
 * Tests on text.
 */
public class StringUtils {

	/** True for null, "" and text of blanks only. */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** True for a non-empty text of digits only. */
	public static boolean allNumber(String text) {
		return NumberUtils.isNumber(text);
	}
}
