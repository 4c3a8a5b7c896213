/*
 * Holds one renewal record as a payment name, a start and end time, and an extra memo. There are
 * no derived values.
 */
package com.prinetra.commont.bean;

/**
 * 自动续费记录。
 */
public class Bean_GetVipMonthList extends Base_Bean {

	private String payname;
	/**
	 * The start and end are long values, unlike VipinfoBean.enddatetime, which is text. Both read
	 * 0 when absent.
	 */
	private long startdatetime;
	private long enddatetime;
	private String moreMemo;

	public String getPayname() {
		return payname;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}

	public long getStartdatetime() {
		return startdatetime;
	}

	public void setStartdatetime(long startdatetime) {
		this.startdatetime = startdatetime;
	}

	public long getEnddatetime() {
		return enddatetime;
	}

	public void setEnddatetime(long enddatetime) {
		this.enddatetime = enddatetime;
	}

	public String getMoreMemo() {
		return moreMemo;
	}

	public void setMoreMemo(String moreMemo) {
		this.moreMemo = moreMemo;
	}
}
