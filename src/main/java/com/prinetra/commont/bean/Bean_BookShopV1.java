/*
 * Holds one named section as both raw JSON text in data and a parsed book list in tr_booklist.
 * Nothing here rebuilds the list when data changes.
 */
package com.prinetra.commont.bean;

import java.util.List;

/**
 * 分类 / 同类书的一个版块。data 是 JSON 文本，tr_booklist 是解析后的书。
 */
public class Bean_BookShopV1 extends Base_Bean {

	private String name;
	/**
	 * type is a String here, while Bean_HomeList uses an int for its type.
	 */
	private String type;
	private String data;
	private List<Bean_Book> tr_booklist;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
