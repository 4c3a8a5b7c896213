package com.prinetra.utils;

import java.util.Calendar;

/**
 * 日期时间工具
 */
public class DateAndTime {

	/**
	 * 今天 24 点(明天零点)的时间戳, 单位秒
	 */
	public static int getTimesnight() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 24);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return (int) (cal.getTimeInMillis() / 1000);
	}
}
