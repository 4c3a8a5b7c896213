/*
 * Holds three int figures for a book's ranking. Each is 0 when its key is absent, so a missing
 * figure and a real zero look the same.
 */
package com.prinetra.commont.bean;

/**
 * 书籍的月票排名。
 */
public class Bean_GetYuepPaoTop50 extends Base_Bean {

	private int ticketindex;
	private int ticketcount;
	private int ticketdiff;

	public int getTicketindex() {
		return ticketindex;
	}

	public void setTicketindex(int ticketindex) {
		this.ticketindex = ticketindex;
	}

	public int getTicketcount() {
		return ticketcount;
	}

	public void setTicketcount(int ticketcount) {
		this.ticketcount = ticketcount;
	}

	public int getTicketdiff() {
		return ticketdiff;
	}

	public void setTicketdiff(int ticketdiff) {
		this.ticketdiff = ticketdiff;
	}
}
