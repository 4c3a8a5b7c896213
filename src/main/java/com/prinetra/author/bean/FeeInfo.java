/*
 * Holds one fee detail record: book name, notice name, total amount and memo, each a string with
 * its own getter and setter.
 */
package com.prinetra.author.bean;

import com.prinetra.commont.bean.Base_Bean;

/**
 * @describe 稿费详情
 */
public class FeeInfo extends Base_Bean {

	/**
	 * #稿费发放清单内容:<br>
	 * 1)memo : 稿费说明 <br>
	 * 2)bookname : 作品名称 <br>
	 * 3)infoname : 通知单名称 <br>
	 * 4)totalmoney : 合计
	 */
	String bookname;
	String infoname;
	/**
	 * The total is stored as text, so its formatting, such as the number of decimal places, is
	 * whatever value was set.
	 */
	String totalmoney;
	String memo;
	public String getBookname() {
		return bookname;
	}
	public void setBookname(String bookname) {
		this.bookname = bookname;
	}
	public String getInfoname() {
		return infoname;
	}
	public void setInfoname(String infoname) {
		this.infoname = infoname;
	}
	public String getTotalmoney() {
		return totalmoney;
	}
	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	
}
