/*
 * Formats millisecond times and parses server time texts for display. Every public method goes
 * through format, and the String versions first go through parse, which returns -1 when nothing
 * fits so the caller falls back to the raw text.
 */
package org.elrivex.mini.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示: 服务器的时间是毫秒数(long), 或文本 "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd"
 */
public class DateLineUtils {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd" };

	/** 毫秒 -> "yyyy-MM-dd HH:mm" */
	public static String getDateCom(long time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/** 毫秒 -> "yyyy-MM-dd"(按天比较用) */
	public static String getDateCom_(long time) {
		return format(time, "yyyy-MM-dd");
	}

	/** 毫秒数或时间文本 -> "yyyy-MM-dd HH:mm"; 认不出的原样返回 */
	public static String getDateSp(String time) {
		long t = parse(time);
		return t < 0 ? nonNull(time) : format(t, "yyyy-MM-dd HH:mm");
	}

	/** 毫秒数或时间文本 -> "yyyy-MM-dd"; 认不出的原样返回 */
	public static String getDate2(String time) {
		long t = parse(time);
		return t < 0 ? nonNull(time) : format(t, "yyyy-MM-dd");
	}

	/** 距今多久: 刚刚 / x分钟前 / x小时前 / x天前, 一个月以上显示日期 */
	public static String getUpdateString(long time) {
		// A future time gives a negative diff and so shows 刚刚. Example: a diff of 5,400,000 ms is
		// under a day, and 5,400,000 / HOUR gives 1小时前.
		long diff = System.currentTimeMillis() - time;
		if (diff < MINUTE) {
			return "刚刚";
		} else if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		} else if (diff < DAY) {
			return diff / HOUR + "小时前";
		} else if (diff < 30 * DAY) {
			return diff / DAY + "天前";
		}
		return getDateCom_(time);
	}

	private static String format(long time, String pattern) {
		// A new formatter per call means no SimpleDateFormat is ever shared between threads; the
		// device's default time zone applies.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	/** 毫秒数或时间文本 -> 毫秒; 不能识别返回 -1 */
	private static long parse(String time) {
		if (TextUtils.isEmpty(time)) {
			return -1;
		}
		String s = time.trim();
		// All-digit text is read as milliseconds before any pattern is tried, so a compact
		// all-digit date text is taken as a number; 18 digits still fit in a long.
		if (s.matches("\\d{1,18}")) {
			return Long.parseLong(s);
		}
		for (String p : PATTERNS) {
			SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
			// Strict parsing rejects fields such as month 13 instead of rolling them over.
			// Patterns are tried in order, so text with hours and minutes but no seconds fails the
			// first pattern and matches the second.
			f.setLenient(false);
			try {
				return f.parse(s).getTime();
			} catch (ParseException e) {
			}
		}
		return -1;
	}
}
