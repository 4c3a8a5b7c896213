/*
 * Wraps two lists of DingYue entries, premonth and nowmonth, together with a total count string
 * for each, exposed through plain getters and setters.
 */
package com.prinetra.author.bean;

import com.prinetra.commont.bean.Base_Bean;

import java.util.List;

public class DingyueResult extends Base_Bean {
	/**
	 * Totals are strings rather than numbers and must be parsed before use. Both lists stay null
	 * until they are set.
	 */
	String pretotalcount;
	String nowtotalcount;
	List<DingYue> premonth;
	List<DingYue> nowmonth;

	public String getPretotalcount() {
		return pretotalcount;
	}

	public void setPretotalcount(String pretotalcount) {
		this.pretotalcount = pretotalcount;
	}

	public String getNowtotalcount() {
		return nowtotalcount;
	}

	public void setNowtotalcount(String nowtotalcount) {
		this.nowtotalcount = nowtotalcount;
	}

	public List<DingYue> getPremonth() {
		return premonth;
	}

	public void setPremonth(List<DingYue> premonth) {
		this.premonth = premonth;
	}

	public List<DingYue> getNowmonth() {
		return nowmonth;
	}

	public void setNowmonth(List<DingYue> nowmonth) {
		this.nowmonth = nowmonth;
	}
}
