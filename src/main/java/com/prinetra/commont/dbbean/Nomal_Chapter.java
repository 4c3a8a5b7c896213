/*
 * Holds one catalogue chapter with plain accessors; it carries no table annotations, unlike
 * Nomal_Book, and every field starts null or false until set.
 */
package com.prinetra.commont.dbbean;

/**
 * 目录中的一章（随目录以 JSON 存到本地）：本章 tid、所属书 bid、前后章 id、是否收费。
 */
public class Nomal_Chapter {

	private String tid;
	private String bid;
	private String title;
	private String preTid;
	private String nextTid;
	/**
	 * Its accessors are isVip() and setVip(), so the bean property named by them is vip while the
	 * field is isVip.
	 */
	private boolean isVip;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPreTid() {
		return preTid;
	}

	public void setPreTid(String preTid) {
		this.preTid = preTid;
	}

	public String getNextTid() {
		return nextTid;
	}

	public void setNextTid(String nextTid) {
		this.nextTid = nextTid;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	/**
	 * Prints every field, including both neighbour ids.
	 */
	@Override
	public String toString() {
		return "Nomal_Chapter [tid=" + tid + ", bid=" + bid + ", title=" + title
				+ ", preTid=" + preTid + ", nextTid=" + nextTid + ", isVip="
				+ isVip + "]";
	}
}
