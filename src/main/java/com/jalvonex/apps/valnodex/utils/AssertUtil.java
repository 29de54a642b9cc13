package com.jalvonex.apps.valnodex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The server's flags travel as text: "1" is true, "0" false.
 */
public class AssertUtil {

	/** True for "1" (and "true"); false for anything else, null included. */
	public static boolean assertTrue(String flag) {
		return flag != null && ("1".equals(flag.trim()) || "true".equalsIgnoreCase(flag.trim()));
	}

	/** A flag as the server writes it: "1" or "0". */
	public static String b2S(boolean value) {
		return value ? "1" : "0";
	}

	public static boolean isNotNullOrEmpty(String text) {
		return text != null && text.length() > 0;
	}

	/**
	 * Dates as the server writes them.
	 */
	public static class FormatUtils {

		private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

		/** Reads "yyyy-MM-dd HH:mm:ss". */
		public static Date string2Date(String text) throws ParseException {
			return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).parse(text);
		}
	}
}
