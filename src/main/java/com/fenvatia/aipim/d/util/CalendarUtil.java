/*
 * Classifies a Date against the device's current time and default time zone: same calendar day,
 * the previous day, or the current week starting on the locale's first weekday.
 */
package com.fenvatia.aipim.d.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 判断日期是否为今天、昨天、本周
 */
public class CalendarUtil {

	public static boolean isToday(Date date) {
		return isDayFromToday(date, 0);
	}

	public static boolean isYesterday(Date date) {
		return isDayFromToday(date, -1);
	}

	/**
	 * 是否在本周内(每周第一天按本地习惯)
	 */
	public static boolean isThisWeek(Date date) {
		Calendar week = Calendar.getInstance();
		week.set(Calendar.HOUR_OF_DAY, 0);
		week.set(Calendar.MINUTE, 0);
		week.set(Calendar.SECOND, 0);
		week.set(Calendar.MILLISECOND, 0);
		// Steps back at most six days to the locale's first weekday, already set to midnight.
		while (week.get(Calendar.DAY_OF_WEEK) != week.getFirstDayOfWeek()) {
			week.add(Calendar.DAY_OF_MONTH, -1);
		}
		long start = week.getTimeInMillis();
		// The week is half-open: midnight seven days later belongs to the next week.
		week.add(Calendar.DAY_OF_MONTH, 7);
		return date.getTime() >= start && date.getTime() < week.getTimeInMillis();
	}

	// date 是否为今天加 offset 天的那一天
	private static boolean isDayFromToday(Date date, int offset) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, offset);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR) == day.get(Calendar.YEAR)
				&& cal.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
	}
}
