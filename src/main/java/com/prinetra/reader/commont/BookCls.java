/*
 * Static display helpers for book lists. They build author-avatar and cover URLs from an id,
 * picking one of three image hosts by two boolean resources. They shorten read and word counts
 * with 万 units, map category codes to Chinese labels, and fill a status TextView with 连载 or 完结 and
 * a fixed style.
 */
package com.prinetra.reader.commont;

import android.widget.TextView;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.mainapp.R;

import java.text.DecimalFormat;

public class BookCls {
	/**
	 * The flags are checked in order, so when both are true the first host wins; with neither set
	 * the last host is used.
	 */
	public static String getAuthorHeadUrl(String userId) {
		// Both boolean resources are read on every call through the global context; nothing is
		// cached.
		if(CommontUtil.getGlobeContext().getResources().getBoolean(R.bool.globel_fenbaner))
			return "http://img.site-a.example/userhead/" + userId + ".jpg";
		if(CommontUtil.getGlobeContext().getResources().getBoolean(R.bool.globel_timeread))
			return "http://img.site-b.example/userhead/" + userId + ".jpg";
		return "http://img.site-c.example/userhead/" + userId + ".jpg";
	}

	/**
	 * Below 1000 the exact count is shown; at 1000 and above the value is shown in units of 万
	 * (10,000).
	 */
	public static String getBigNum(int readNum) {
		// For example, 999 gives "999", 1000 gives "0.1万" and 12345 gives "1.2万", with one decimal
		// in the middle range.
		if(readNum < 1000)
			return readNum + "";
		else if(readNum < 1000 * 1000)
			return new DecimalFormat("0.0").format(readNum / 10000.0) + "万";
		// From 1,000,000 up, integer division drops the remainder, e.g. 1234567 gives "123万".
		return (readNum / 10000) + "万";
	}

	/**
	 * Uses the same host choice as getAuthorHeadUrl; covers always use the 80x100 path segment.
	 */
	public static String getBookImageUrl(String bookId) {
		if(CommontUtil.getGlobeContext().getResources().getBoolean(R.bool.globel_fenbaner))
			return "http://img.site-a.example/bookcover/" + "80x100/" + bookId + ".jpg";
		if(CommontUtil.getGlobeContext().getResources().getBoolean(R.bool.globel_timeread))
			return "http://img.site-b.example/bookcover/" + "80x100/" + bookId + ".jpg";
		return "http://img.site-c.example/bookcover/" + "80x100/" + bookId + ".jpg";
	}

	/**
	 * A null category throws, since switch on a String dereferences it. Any unlisted code,
	 * including empty, maps to "不限".
	 */
	public static String getCata(String category) {
		// Codes match as exact strings, so "05" or " 5" does not match "5" and falls to the
		// default.
		switch (category) {
			case "1":
				return "穿越";
			case "2":
				return "总裁";
			case "3":
				return "重生";
			case "4":
				return "废材";
			// "5" and "25" deliberately share one label.
			case "5":
			case "25":
				return "仙侠";
			case "6":
				return "种田";
			case "7":
				return "婚恋";
			case "8":
				return "出版";
			case "9":
				return "轻阅读";
			case "10":
				return "漫画";
			case "11":
				return "灵异";
			case "12":
				return "校园";
			case "13":
				return "男频玄幻";
			case "14":
				return "男频都市";
			case "15":
				return "男频灵异";
			case "16":
				return "武侠玄幻";
			case "17":
				return "网游竞技";
			case "18":
				return "历史军事";
			case "19":
				return "灵异推理";
			case "20":
				return "都市YY";
			case "21":
				return "都市玄幻";
			case "22":
				return "都市";
			case "23":
				return "悬疑";
			case "24":
				return "玄幻";
			case "26":
				return "武侠";
			case "27":
				return "科幻";
			case "28":
				return "游戏";
			case "29":
				return "历史";
			case "30":
				return "军事";
			case "31":
				return "奇幻";
			case "32":
				return "同人";
			default:
				return "不限";
		}
	}

	public static String getCounts(int wordCount) {
		// Below 100000 words, two decimals in 万 units, e.g. 56789 gives "5.68万字"; above that,
		// integer division truncates, e.g. 234567 gives "23万字".
		if(wordCount < 100000)
			return new DecimalFormat("0.00").format(wordCount / 10000.0) + "万字";
		return (wordCount / 10000) + "万字";
	}

	/**
	 * Only 1 means 连载; every other value, including 0 or negatives, shows 完结.
	 */
	public static void getStatus(int serialstatus, TextView status) {
		// The text colour and background drawable are set on every call and replace any style the
		// TextView had.
		status.setText(serialstatus == 1 ? "连载" : "完结");
		status.setTextColor(0xFFF5BE90);
		status.setBackgroundResource(R.drawable.aa_nomal_btnorge_2dp);
	}

	public static void getStatus(String serialstatus, TextView status) {
		// Null or any text other than "连载" falls back to "完结".
		status.setText((serialstatus != null && serialstatus.equals("连载")) ? serialstatus : "完结");
		status.setTextColor(0xFFF5BE90);
		status.setBackgroundResource(R.drawable.aa_nomal_btnorge_2dp);
	}

	public static void getStatus2(int serialstatus, TextView status) {
		// Sets only the text, which ends in " · "; colour and background are left as they are.
		status.setText(serialstatus == 1 ? "连载 · " : "完结 · ");
	}

	public static String getStatus3(String serialstatus) {
		// Throws on null; anything but "1" is reported as 完结.
		return serialstatus.equals("1") ? "连载" : "完结";
	}
}
