/*
 * Holds one consumption log entry with plain accessors; only creatdatetime is numeric, the rest
 * are strings.
 */
package com.prinetra.commont.bean;

/**
 * 消费记录。
 */
public class GetConsumeLog_Bean extends Base_Bean {

	private String bookname;
	private String consumeinfo;
	private String consumetype;
	/**
	 * A long rather than text, unlike the other fields; its unit is not fixed here, so callers
	 * decide how to format it.
	 */
	private long creatdatetime;
	/**
	 * num and totalprice are strings, so any arithmetic on them needs parsing first.
	 */
	private String num;
	private String totalprice;

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public String getConsumeinfo() {
		return consumeinfo;
	}

	public void setConsumeinfo(String consumeinfo) {
		this.consumeinfo = consumeinfo;
	}

	public String getConsumetype() {
		return consumetype;
	}

	public void setConsumetype(String consumetype) {
		this.consumetype = consumetype;
	}

	public long getCreatdatetime() {
		return creatdatetime;
	}

	public void setCreatdatetime(long creatdatetime) {
		this.creatdatetime = creatdatetime;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}
}
