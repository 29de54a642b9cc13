package com.jalvonex.apps.valnodex.utils;

/**
 * Tests on numeric text.
 */
public class NumberUtils {

	/** True for a non-empty text of digits only. */
	public static boolean isNumber(String text) {
		return text != null && text.matches("\\d+");
	}
}
