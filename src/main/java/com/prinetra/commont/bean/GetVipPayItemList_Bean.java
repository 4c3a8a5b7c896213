/*
 * Holds one membership purchase option: four int fields and two strings with plain accessors and
 * no logic.
 */
package com.prinetra.commont.bean;

/**
 * 会员购买档位。
 */
public class GetVipPayItemList_Bean extends Base_Bean {

	private int month;
	/**
	 * All four ints default to 0 when never set, so a missing value and an explicit 0 look alike.
	 */
	private int monthpoint;
	private int ordinnary;
	/**
	 * An int, not a boolean, so callers test it against a number.
	 */
	private int showflag;
	private String describe;
	private String flagimg;

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getMonthpoint() {
		return monthpoint;
	}

	public void setMonthpoint(int monthpoint) {
		this.monthpoint = monthpoint;
	}

	public int getOrdinnary() {
		return ordinnary;
	}

	public void setOrdinnary(int ordinnary) {
		this.ordinnary = ordinnary;
	}

	public int getShowflag() {
		return showflag;
	}

	public void setShowflag(int showflag) {
		this.showflag = showflag;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getFlagimg() {
		return flagimg;
	}

	public void setFlagimg(String flagimg) {
		this.flagimg = flagimg;
	}
}
