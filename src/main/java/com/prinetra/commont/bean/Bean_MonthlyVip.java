/*
 * Holds a membership status as three plain fields with getters and setters; it adds no logic, so
 * each field keeps whatever was last set and the ints read 0 until then.
 */
package com.prinetra.commont.bean;

/**
 * 包月会员状态（存于设置中）。
 */
public class Bean_MonthlyVip extends Base_Bean {

	private int isvip;
	private String endtime;
	private int monthcount;

	public int getIsvip() {
		return isvip;
	}

	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public int getMonthcount() {
		return monthcount;
	}

	public void setMonthcount(int monthcount) {
		this.monthcount = monthcount;
	}
}
