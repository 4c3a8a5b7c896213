/*
 * Holds membership state and purchase options for the monthly and yearly plans in one object built
 * from nested beans. The outer class keeps two per-channel lists of Bean_GiveMoney tiers, the
 * renewal-contract state (AutoinfoBean), the current membership (VipinfoBean), a list of benefit
 * entries (ViprightBean), and several text lists and strings. Each nested class also extends
 * Base_Bean, so every level can carry its own status code and message. Nothing here computes or
 * validates a value.
 */
package com.prinetra.commont.bean;

import java.util.List;

/**
 * 包月 / 包年状态与档位（存于设置中）。
 * autoinfo、vipinfo 缺省不为空：未登录时界面也直接读取它们。
 */
@SuppressWarnings("serial")
public class BaoyueStatus extends Base_Bean {

	/**
	 * These are tier lists, one per payment channel. Unlike autoinfo and vipinfo they start as
	 * null, so a reader has to check them before iterating.
	 */
	private List<Bean_GiveMoney> wechat;
	private List<Bean_GiveMoney> alipay;
	/**
	 * Built eagerly so that getAutoinfo returns an object on a fresh instance. A fresh
	 * AutoinfoBean has every int at 0, and by its class comment autocontracttype 0 means no
	 * contract.
	 */
	private AutoinfoBean autoinfo = new AutoinfoBean();
	/**
	 * Same eager default. A fresh VipinfoBean reports isvip as false and vipclass as 0, which
	 * matches neither of the two values documented on that class.
	 */
	private VipinfoBean vipinfo = new VipinfoBean();
	private List<ViprightBean> vipright;
	/**
	 * These text lists and the two strings below have no default and stay null until set.
	 */
	private List<String> remark;
	private List<String> autodesc;
	private List<String> yearautodesc;
	private String contractedremark;
	private String altercontractdesc;

	public List<Bean_GiveMoney> getWechat() {
		return wechat;
	}

	public void setWechat(List<Bean_GiveMoney> wechat) {
		this.wechat = wechat;
	}

	public List<Bean_GiveMoney> getAlipay() {
		return alipay;
	}

	public void setAlipay(List<Bean_GiveMoney> alipay) {
		this.alipay = alipay;
	}

	public AutoinfoBean getAutoinfo() {
		return autoinfo;
	}

	/**
	 * Accepts null and stores it as given, which replaces the non-null default that the field
	 * initializer set up.
	 */
	public void setAutoinfo(AutoinfoBean autoinfo) {
		this.autoinfo = autoinfo;
	}

	public VipinfoBean getVipinfo() {
		return vipinfo;
	}

	/**
	 * Accepts null in the same way as setAutoinfo.
	 */
	public void setVipinfo(VipinfoBean vipinfo) {
		this.vipinfo = vipinfo;
	}

	public List<ViprightBean> getVipright() {
		return vipright;
	}

	public void setVipright(List<ViprightBean> vipright) {
		this.vipright = vipright;
	}

	public List<String> getRemark() {
		return remark;
	}

	public void setRemark(List<String> remark) {
		this.remark = remark;
	}

	public List<String> getAutodesc() {
		return autodesc;
	}

	public void setAutodesc(List<String> autodesc) {
		this.autodesc = autodesc;
	}

	public List<String> getYearautodesc() {
		return yearautodesc;
	}

	public void setYearautodesc(List<String> yearautodesc) {
		this.yearautodesc = yearautodesc;
	}

	public String getContractedremark() {
		return contractedremark;
	}

	public void setContractedremark(String contractedremark) {
		this.contractedremark = contractedremark;
	}

	public String getAltercontractdesc() {
		return altercontractdesc;
	}

	public void setAltercontractdesc(String altercontractdesc) {
		this.altercontractdesc = altercontractdesc;
	}

	/**
	 * 自动续费签约状态：contractstate 9 为已签约，chargeresult 9 为已扣费；
	 * autocontracttype 1 连续包月，2 连续包年，0 未签约。
	 */
	public static class AutoinfoBean extends Base_Bean {

		/**
		 * All three codes read 0 when their key is absent. A missing contractstate is therefore
		 * not 9, and a missing chargeresult is not 9 either.
		 */
		private int autocontracttype;
		private int chargeresult;
		private int contractstate;
		/**
		 * The monthly and yearly plans have separate first-contract flags, and both default to
		 * false.
		 */
		private boolean firstcontract;
		private boolean yearfirstcontract;

		public int getAutocontracttype() {
			return autocontracttype;
		}

		public void setAutocontracttype(int autocontracttype) {
			this.autocontracttype = autocontracttype;
		}

		public int getChargeresult() {
			return chargeresult;
		}

		public void setChargeresult(int chargeresult) {
			this.chargeresult = chargeresult;
		}

		public int getContractstate() {
			return contractstate;
		}

		public void setContractstate(int contractstate) {
			this.contractstate = contractstate;
		}

		public boolean isFirstcontract() {
			return firstcontract;
		}

		public void setFirstcontract(boolean firstcontract) {
			this.firstcontract = firstcontract;
		}

		public boolean isYearfirstcontract() {
			return yearfirstcontract;
		}

		public void setYearfirstcontract(boolean yearfirstcontract) {
			this.yearfirstcontract = yearfirstcontract;
		}
	}

	/**
	 * 会员信息：vipclass 1 包月，2 包年。
	 */
	public static class VipinfoBean extends Base_Bean {

		/**
		 * isvip and vipclass are independent fields. Nothing here keeps vipclass at 0 when isvip
		 * is false.
		 */
		private boolean isvip;
		private int vipclass;
		/**
		 * The end time is kept as unparsed text, while Bean_GetVipMonthList holds its times as
		 * long values.
		 */
		private String enddatetime;

		/**
		 * The getter is named isIsvip, so the bean property it exposes is called isvip and matches
		 * setIsvip.
		 */
		public boolean isIsvip() {
			return isvip;
		}

		public void setIsvip(boolean isvip) {
			this.isvip = isvip;
		}

		public int getVipclass() {
			return vipclass;
		}

		public void setVipclass(int vipclass) {
			this.vipclass = vipclass;
		}

		public String getEnddatetime() {
			return enddatetime;
		}

		public void setEnddatetime(String enddatetime) {
			this.enddatetime = enddatetime;
		}
	}

	/**
	 * 会员权益：id 决定点击后弹出的说明。
	 */
	public static class ViprightBean extends Base_Bean {

		/**
		 * An absent id reads as 0, the same as an explicit 0, so whatever code chooses the
		 * explanation sees both cases alike.
		 */
		private int id;
		private String title;
		private String desc;
		private String tagimg;
		/**
		 * layerdesc is a second description stored apart from desc, and neither falls back to the
		 * other.
		 */
		private String layerdesc;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getTagimg() {
			return tagimg;
		}

		public void setTagimg(String tagimg) {
			this.tagimg = tagimg;
		}

		public String getLayerdesc() {
			return layerdesc;
		}

		public void setLayerdesc(String layerdesc) {
			this.layerdesc = layerdesc;
		}
	}
}
