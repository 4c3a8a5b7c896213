/*
 * Holds one purchasable tier as int prices and counts alongside display strings. No value is
 * derived, each int reads 0 when missing and each String reads null.
 */
package com.prinetra.commont.bean;

/**
 * 充值 / 包月档位。金额以分计。
 */
public class Bean_GiveMoney extends Base_Bean {

	/**
	 * Amounts are ints in cents, so formatting needs a non-integer division. For example, 650 /
	 * 100 as ints gives 6 and loses the fraction, whereas 650 / 100.0 gives 6.5.
	 */
	private int original;
	private int month;
	private int point;
	private int discount;
	/**
	 * enable is an int rather than a boolean, and an absent key reads 0.
	 */
	private int enable;
	private int renewaltype;
	/**
	 * This is a plain count that reads 0 when not sent.
	 */
	private int giftticketnum;
	/**
	 * ViprightBean also has a tagimg, but the two fields are separate.
	 */
	private String tagimg;
	private String discountdesc;
	private String desc;
	private String flagtitle;
	private String note;
	private String vipdesc;
	private String vipname;
	private String viptitle;

	public int getOriginal() {
		return original;
	}

	public void setOriginal(int original) {
		this.original = original;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public int getRenewaltype() {
		return renewaltype;
	}

	public void setRenewaltype(int renewaltype) {
		this.renewaltype = renewaltype;
	}

	public int getGiftticketnum() {
		return giftticketnum;
	}

	public void setGiftticketnum(int giftticketnum) {
		this.giftticketnum = giftticketnum;
	}

	public String getTagimg() {
		return tagimg;
	}

	public void setTagimg(String tagimg) {
		this.tagimg = tagimg;
	}

	public String getDiscountdesc() {
		return discountdesc;
	}

	public void setDiscountdesc(String discountdesc) {
		this.discountdesc = discountdesc;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getFlagtitle() {
		return flagtitle;
	}

	public void setFlagtitle(String flagtitle) {
		this.flagtitle = flagtitle;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getVipdesc() {
		return vipdesc;
	}

	public void setVipdesc(String vipdesc) {
		this.vipdesc = vipdesc;
	}

	public String getVipname() {
		return vipname;
	}

	public void setVipname(String vipname) {
		this.vipname = vipname;
	}

	public String getViptitle() {
		return viptitle;
	}

	public void setViptitle(String viptitle) {
		this.viptitle = viptitle;
	}
}
