package com.jalvonex.apps.valnodex.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices as shown: two decimals, rounded half up ("12.5" -> "12.50").
 */
public class PriceUtil {

	public static String formatPrice(float price) {
		return twoDecimals(new BigDecimal(String.valueOf(price)));
	}

	/** Text that is not a number is returned as it is. */
	public static String getPrice(String price) {
		if (price == null || price.trim().length() == 0) {
			return "0.00";
		}
		try {
			return twoDecimals(new BigDecimal(price.trim()));
		} catch (NumberFormatException e) {
			return price;
		}
	}

	/** The amount rounded half up to two decimals. */
	public static float getTwoPrice(float price) {
		return new BigDecimal(String.valueOf(price)).setScale(2, RoundingMode.HALF_UP).floatValue();
	}

	private static String twoDecimals(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
