/*
 * Gives the next local midnight as Unix seconds.
 */
package com.prinetra.utils;

import java.util.Calendar;

public class DateAndTime {

	/** 今天 24 点(明天 0 点)的时间, 秒 */
	public static int getTimesnight() {
		Calendar cal = Calendar.getInstance();
		// Calendar is lenient by default, so hour 24 rolls over to 00:00 of the next day.
		cal.set(Calendar.HOUR_OF_DAY, 24);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return (int) (cal.getTimeInMillis() / 1000);
	}
}
