/*
 * Wraps a single title string fixed at construction; it has no setter.
 */
package com.prinetra.commont.bean;

/**
 * 列表中的标题行 / 提示行。
 */
@SuppressWarnings("serial")
public class Bean_Title extends Base_Bean {

	private String title;

	public Bean_Title(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
