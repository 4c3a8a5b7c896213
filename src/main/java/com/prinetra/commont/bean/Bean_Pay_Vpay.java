/*
 * Holds ten string order parameters with plain accessors and no logic; every field starts null and
 * stays null unless set, so readers must handle missing values.
 */
package com.prinetra.commont.bean;

/**
 * 短信支付下单参数（UserBeans.Order 的 result 文本解析而来）。
 */
public class Bean_Pay_Vpay extends Base_Bean {

	/**
	 * Kept as text exactly as set; this class neither computes nor checks it.
	 */
	private String md5;
	/**
	 * Every field is a String, including any that carry numbers, so numeric use needs parsing by
	 * the caller.
	 */
	private String mob;
	private String mz;
	private String oid;
	private String requrl;
	private String spid;
	private String spreq;
	private String spsuc;
	private String uid;
	private String wzm;

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getMob() {
		return mob;
	}

	public void setMob(String mob) {
		this.mob = mob;
	}

	public String getMz() {
		return mz;
	}

	public void setMz(String mz) {
		this.mz = mz;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getRequrl() {
		return requrl;
	}

	public void setRequrl(String requrl) {
		this.requrl = requrl;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public String getSpreq() {
		return spreq;
	}

	public void setSpreq(String spreq) {
		this.spreq = spreq;
	}

	public String getSpsuc() {
		return spsuc;
	}

	public void setSpsuc(String spsuc) {
		this.spsuc = spsuc;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getWzm() {
		return wzm;
	}

	public void setWzm(String wzm) {
		this.wzm = wzm;
	}
}
