package com.jalvonex.apps.valnodex.utils;

/**
 * Input checks by pattern.
 */
public class RegularUtils {

	/** 6 to 20 letters, digits or symbols; no blanks. */
	public static boolean isPassWord(String text) {
		return text != null && text.matches("[\\x21-\\x7e]{6,20}");
	}

	/** A positive amount with at most two decimals, e.g. "100" or "99.5". */
	public static boolean isMoney(String text) {
		return text != null && text.matches("\\d+(\\.\\d{1,2})?");
	}
}
