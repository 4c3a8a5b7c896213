/*
 * Holds one row of a fee list: a numeric itemid plus a title, a pay state and before- and
 * after-tax amounts kept as strings. Each field has one getter and one setter.
 */
package com.prinetra.author.bean;

import com.prinetra.commont.bean.Base_Bean;

public class FeeListItem extends Base_Bean {

	/**
	 * "itemid":"14","pre_tax_money":"0.00","paystate":"0","after_tax_money":"0.00",
	 */
	int itemid;
	String pre_tax_money;
	String royalties_title;
	/**
	 * paystate is kept as a string code and is not interpreted anywhere in this class.
	 */
	String paystate;
	String after_tax_money;

	/**
	 * Returns the int form. The itemid parameter of Ac_FeeInfo is a String, so passing this value
	 * there needs a conversion such as String.valueOf.
	 */
	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public String getPre_tax_money() {
		return pre_tax_money;
	}

	public void setPre_tax_money(String pre_tax_money) {
		this.pre_tax_money = pre_tax_money;
	}

	public String getPaystate() {
		return paystate;
	}

	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}

	public String getAfter_tax_money() {
		return after_tax_money;
	}

	public void setAfter_tax_money(String after_tax_money) {
		this.after_tax_money = after_tax_money;
	}

	public String getRoyalties_title() {
		return royalties_title;
	}

	public void setRoyalties_title(String royalties_title) {
		this.royalties_title = royalties_title;
	}

}
