package com.jalvonex.apps.valnodex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them ("yyyy-MM-dd HH:mm:ss") and as the screens show them.
 */
public class DateTimeUtil {

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE = "yyyy-MM-dd";
	private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	private static SimpleDateFormat format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA);
	}

	/** Now, as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentDate() {
		return format(DATE_TIME).format(new Date());
	}

	/** The day of a time in milliseconds, as "yyyy-MM-dd". */
	public static String getTargetDate(long timeMillis) {
		return format(DATE).format(new Date(timeMillis));
	}

	/** "yyyy-MM-dd HH:mm:ss" shown as "yyyy.MM.dd". */
	public static String setDateLongToSmall(String dateTime) throws ParseException {
		return format("yyyy.MM.dd").format(format(DATE_TIME).parse(dateTime));
	}

	/** "yyyy-MM-dd HH:mm:ss" shown as "yyyy-MM-dd". */
	public static String setDateLongToSmall2(String dateTime) throws ParseException {
		return format(DATE).format(format(DATE_TIME).parse(dateTime));
	}

	/**
	 * The weekday of a day written "yyyy-MM-dd" (a time may follow), as "(周一)"; "" when the text
	 * is no such day.
	 */
	public static String getWeekByDate(String date) {
		if (date == null) {
			return "";
		}
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format(DATE).parse(date));
			return "(" + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1] + ")";
		} catch (ParseException e) {
			return "";
		}
	}

	/**
	 * Whole years from the first day to the second (both "yyyy-MM-dd", a time may follow): a year
	 * is counted once its anniversary is reached. 0 when either text is no such day.
	 */
	public static int yearDateDiff(String startDate, String endDate) {
		if (startDate == null || endDate == null) {
			return 0;
		}
		try {
			Calendar start = Calendar.getInstance();
			start.setTime(format(DATE).parse(startDate));
			Calendar end = Calendar.getInstance();
			end.setTime(format(DATE).parse(endDate));
			int years = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
			int endMonth = end.get(Calendar.MONTH);
			int startMonth = start.get(Calendar.MONTH);
			if (endMonth < startMonth
					|| (endMonth == startMonth && end.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH))) {
				years--;
			}
			return years;
		} catch (ParseException e) {
			return 0;
		}
	}
}
