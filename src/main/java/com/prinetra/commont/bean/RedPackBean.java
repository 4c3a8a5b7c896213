/*
 * Holds a money int and a ticket string with plain accessors; unlike the other beans here it does
 * not extend Base_Bean.
 */
package com.prinetra.commont.bean;

/**
 * 红包档位（本地数据）。
 */
public class RedPackBean {

	private int money;
	private String ticket;

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}
