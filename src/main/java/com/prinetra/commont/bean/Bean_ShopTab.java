/*
 * Groups one named section with its books; the list reference is stored and returned as given, not
 * copied, so callers share it.
 */
package com.prinetra.commont.bean;

import java.util.List;

/**
 * 继续阅读页的一个版块。
 */
public class Bean_ShopTab extends Base_Bean {

	private String name;
	private String more;
	private List<Bean_Book> data;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMore() {
		return more;
	}

	public void setMore(String more) {
		this.more = more;
	}

	public List<Bean_Book> getData() {
		return data;
	}

	public void setData(List<Bean_Book> data) {
		this.data = data;
	}
}
