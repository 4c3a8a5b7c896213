/*
 * Holds one ticket record as a book id, book name, time, info text and ticket count, with no
 * derived values.
 */
package com.prinetra.commont.bean;

/**
 * 守护票（月票）记录。
 */
public class Bean_MonthlyTicket extends Base_Bean {

	/**
	 * novelid is an int here but a String in Bean_Book. Matching a record to a book therefore
	 * needs String.valueOf, or an Integer.parseInt that throws on non-numeric ids.
	 */
	private int novelid;
	private String bookname;
	/**
	 * The time is a long that reads 0 when absent.
	 */
	private long creatdatetime;
	private String info;
	private int ticketnum;

	public int getNovelid() {
		return novelid;
	}

	public void setNovelid(int novelid) {
		this.novelid = novelid;
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public long getCreatdatetime() {
		return creatdatetime;
	}

	public void setCreatdatetime(long creatdatetime) {
		this.creatdatetime = creatdatetime;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getTicketnum() {
		return ticketnum;
	}

	public void setTicketnum(int ticketnum) {
		this.ticketnum = ticketnum;
	}
}
