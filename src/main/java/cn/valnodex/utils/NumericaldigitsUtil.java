package cn.valnodex.utils;

import com.jalvonex.apps.valnodex.utils.PriceUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices and weights as the older screens show them: two decimals, rounded half up.
 */
public class NumericaldigitsUtil {

	/** "12.5" -> "12.50"; blank -> "0.00"; text that is no number stays as it is. */
	public static String getPrice(String price) {
		return PriceUtil.getPrice(price);
	}

	public static String formatPrice(float price) {
		return PriceUtil.formatPrice(price);
	}

	/** A weight in kilograms: 1.5f -> "1.50". */
	public static String getWidght(float weight) {
		return new BigDecimal(String.valueOf(weight)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
