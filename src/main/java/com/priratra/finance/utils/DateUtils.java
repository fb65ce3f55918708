/*
 * Converts between Calendars, millisecond stamps and formatted strings, always through a fresh
 * SimpleDateFormat with the Chinese locale. getCalendar chooses between a digit-only stamp and
 * SERVER_PATTERN. reformatDateTimeStr parses with one pattern and prints with another, and keeps
 * the input when parsing fails.
 */
package com.priratra.finance.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers for the server's "yyyy-MM-dd HH:mm:ss" times and millisecond stamps.
 */
public class DateUtils {
	public static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static Calendar getCurrentDateTime() {
		return Calendar.getInstance();
	}

	/**
	 * A server time, or a millisecond stamp as the exchange's node server sends them.
	 */
	public static Calendar getCalendar(String time) {
		// A string of digits only, e.g. "1700000000000", is read as milliseconds since the epoch;
		// any other string is parsed with SERVER_PATTERN.
		if (time != null && time.matches("\\d+")) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(Long.parseLong(time));
			return calendar;
		}
		return getCalendarByPattern(time, SERVER_PATTERN);
	}

	/**
	 * Returns null when time does not match pattern.
	 */
	public static Calendar getCalendarByPattern(String time, String pattern) {
		try {
			Calendar calendar = Calendar.getInstance();
			// Each call builds its own formatter, so calls from different threads share no parser
			// state.
			calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(time));
			return calendar;
		} catch (ParseException e) {
			return null;
		}
	}

	public static String printCalendarByPattern(Calendar calendar, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
	}

	public static String formatMillisTimeByPattern(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
	}

	public static String formatMillisTimeByPattern(String millis, String pattern) {
		// A string that is not a plain long throws NumberFormatException here.
		return formatMillisTimeByPattern(Long.parseLong(millis), pattern);
	}

	public static String reformatDateTimeStr(String time, String fromPattern, String toPattern) {
		Calendar calendar = getCalendarByPattern(time, fromPattern);
		if (calendar == null) {
			// A string that does not match fromPattern comes back as it was, not as null.
			return time;
		}
		return printCalendarByPattern(calendar, toPattern);
	}
}
