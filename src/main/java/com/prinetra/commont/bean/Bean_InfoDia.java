/*
 * Holds one text value that can only be set through the sole constructor. With no setter, the
 * value cannot change through this class's methods.
 */
package com.prinetra.commont.bean;

/**
 * 书籍详情页的简介行。
 */
@SuppressWarnings("serial")
public class Bean_InfoDia extends Base_Bean {

	private String infoDia;

	public Bean_InfoDia(String infoDia) {
		this.infoDia = infoDia;
	}

	public String getInfoDia() {
		return infoDia;
	}
}
