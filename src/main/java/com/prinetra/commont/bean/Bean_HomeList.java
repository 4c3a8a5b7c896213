/*
 * Holds one store section with its display text, int layout codes, the raw JSON in data and a
 * parsed book list. All values are plain stored fields.
 */
package com.prinetra.commont.bean;

import java.util.List;

/**
 * 书城的一个版块。data 是 JSON 文本（版块内的书或榜单），tr_booklist 是客户端解析后的书。
 */
public class Bean_HomeList extends Base_Bean {

	private String name;
	/**
	 * type and formate are ints, so an absent key reads 0.
	 */
	private int type;
	private int formate;
	private String desc;
	private String tag;
	private String more;
	/**
	 * The timestamp is kept as text and never parsed here.
	 */
	private String timestamp;
	/**
	 * setData never touches tr_booklist, so the two can disagree until the caller parses the data
	 * again.
	 */
	private String data;
	private List<Bean_Book> tr_booklist;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFormate() {
		return formate;
	}

	public void setFormate(int formate) {
		this.formate = formate;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getMore() {
		return more;
	}

	public void setMore(String more) {
		this.more = more;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public List<Bean_Book> getTr_booklist() {
		return tr_booklist;
	}

	public void setTr_booklist(List<Bean_Book> tr_booklist) {
		this.tr_booklist = tr_booklist;
	}
}
