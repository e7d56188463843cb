/*
 * Stateless helpers that make a new SimpleDateFormat in each call, since one shared instance is
 * not safe across threads. Both use the device's default locale and time zone.
 */
package com.valroro.pub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the month pickers.
 */
public class DateUtil {

	/** The date written in str by the pattern; today when str does not match it. */
	public static Date strToDate(String pattern, String str) {
		try {
			// parse reads from the start and may leave the rest unread, so "2020-05-17" with
			// "yyyy-MM" gives the first of May. A null str throws a NullPointerException and gives
			// today.
			return new SimpleDateFormat(pattern).parse(str);
		} catch (ParseException | NullPointerException e) {
			return new Date();
		}
	}

	/** The calendar's time written by the pattern, e.g. "yyyy-MM". */
	public static String clanderTodatetime(Calendar calendar, String pattern) {
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}
}
