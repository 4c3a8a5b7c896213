/*
 * Holds one dated entry of figures: a datetime string plus four expense values, all kept as
 * strings, with one getter and setter per field. DingyueResult collects these entries into its
 * premonth and nowmonth lists. Because every value is a string, any sum or comparison needs
 * parsing first.
 */
package com.prinetra.author.bean;

import com.prinetra.commont.bean.Base_Bean;

public class DingYue extends Base_Bean {
	/**
	 * Kept as the raw string that was set. No date parsing happens in this class.
	 */
	String datetime;
	String truepointinexpense;
	String truepointinwebexpense;
	String truepointinwapexpense;
	String truepointinclientexpense;

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getTruepointinexpense() {
		return truepointinexpense;
	}

	public void setTruepointinexpense(String truepointinexpense) {
		this.truepointinexpense = truepointinexpense;
	}

	public String getTruepointinwebexpense() {
		return truepointinwebexpense;
	}

	public void setTruepointinwebexpense(String truepointinwebexpense) {
		this.truepointinwebexpense = truepointinwebexpense;
	}

	public String getTruepointinwapexpense() {
		return truepointinwapexpense;
	}

	public void setTruepointinwapexpense(String truepointinwapexpense) {
		this.truepointinwapexpense = truepointinwapexpense;
	}

	public String getTruepointinclientexpense() {
		return truepointinclientexpense;
	}

	public void setTruepointinclientexpense(String truepointinclientexpense) {
		this.truepointinclientexpense = truepointinclientexpense;
	}

}
