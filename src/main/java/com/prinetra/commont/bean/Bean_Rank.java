/*
 * Describes one ranking board with two address strings and an ordertype string; it has no logic,
 * so choosing between monthurl and allurl is left to callers.
 */
package com.prinetra.commont.bean;

/**
 * 排行榜的一个榜（月榜 / 总榜地址）。
 */
public class Bean_Rank extends Base_Bean {

	private String monthurl;
	private String allurl;
	private String ordertype;

	public String getMonthurl() {
		return monthurl;
	}

	public void setMonthurl(String monthurl) {
		this.monthurl = monthurl;
	}

	public String getAllurl() {
		return allurl;
	}

	public void setAllurl(String allurl) {
		this.allurl = allurl;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}
}
