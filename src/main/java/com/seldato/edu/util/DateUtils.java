/*
 * Formats the current time in several fixed patterns and turns date strings and millisecond
 * durations into display text. Parsing failures give an empty string rather than an exception.
 */
package com.seldato.edu.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static String formatShortDateTime() {
		Date nowDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		return sdf.format(nowDate);
	}

	public static String formatDateTime() {
		Date nowDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(nowDate);
	}

	public static String formatDate() {
		Date nowDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(nowDate);
	}

	public static String formatTime() {
		Date nowTime = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		return sdf.format(nowTime);
	}

	public static String formatCompactTimestamp() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * Millisecond count as text; the sync task uses it to name new course folders.
	 */
	public static String getTimestampString() {
		return String.valueOf(System.currentTimeMillis());
	}

	public static long getCurrentMillis() {
		return System.currentTimeMillis();
	}

	public static String normalizeDate(String dateString) {
		String result = "";
		SimpleDateFormat df;
		try {
			df = new SimpleDateFormat("yyyy-MM-dd");
			// Parses and reformats, so a lenient input such as a one-digit month comes back
			// zero-padded. Null or unparseable input returns an empty string.
			Date date = df.parse(dateString);
			result = df.format(date);
		} catch (Exception e) {

		}

		return result;
	}

	public static String formatDurationMillisString(String duration) {
		String result = "";
		SimpleDateFormat df;
		try {
			// Unlike formatDuration, this uses the default time zone, so the minutes shown shift
			// in zones with a non-whole-hour offset, and hours are dropped. A null or non-numeric
			// duration gives an empty string.
			df = new SimpleDateFormat("mm′ss″");
			long time = Long.parseLong(duration);

			Date date = new Date(time);
			result = df.format(date);
		} catch (Exception e) {

		}

		return result;
	}

	/**
	 * The millis are formatted as a Date in UTC, so 125000 gives "02:05" in any time zone.
	 * Durations of an hour or more lose the hours.
	 */
	public static String formatDuration(long duration) {
		SimpleDateFormat df = new SimpleDateFormat("mm:ss");
		df.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		Date date = new Date(duration);
		return df.format(date);
	}

}
