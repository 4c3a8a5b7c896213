/*
 * Holds a single bound phone number string with a plain getter and setter.
 */
package com.prinetra.commont.bean;

/**
 * 账号绑定信息。
 */
public class Bean_User_Bind extends Base_Bean {

	private String phonenum;

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
}
