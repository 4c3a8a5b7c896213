/*
 * Holds three int totals and no other state. A key missing from the parsed text leaves its total
 * at 0.
 */
package com.prinetra.commont.bean;

/**
 * 书籍的红包、点赞、月票总数（Bean_Book.novelcounts 解析而来）。
 */
public class Bean_Counts extends Base_Bean {

	private int allredpack;
	private int allsupport;
	private int allyuepiao;

	public int getAllredpack() {
		return allredpack;
	}

	public void setAllredpack(int allredpack) {
		this.allredpack = allredpack;
	}

	public int getAllsupport() {
		return allsupport;
	}

	public void setAllsupport(int allsupport) {
		this.allsupport = allsupport;
	}

	public int getAllyuepiao() {
		return allyuepiao;
	}

	public void setAllyuepiao(int allyuepiao) {
		this.allyuepiao = allyuepiao;
	}
}
