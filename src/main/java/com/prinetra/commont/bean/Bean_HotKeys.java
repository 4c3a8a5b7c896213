/*
 * Holds one hot-search entry as two Strings, both null until set. Here type is text, not a number.
 */
package com.prinetra.commont.bean;

/**
 * 搜索热词。data 为热词文本。
 */
public class Bean_HotKeys extends Base_Bean {

	private String data;
	private String type;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
