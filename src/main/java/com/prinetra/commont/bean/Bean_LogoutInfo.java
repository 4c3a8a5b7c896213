/*
 * Holds three display strings for the account-closing flow with plain accessors. Each string is
 * null until set, so code that shows them must handle null.
 */
package com.prinetra.commont.bean;

/**
 * 注销账号页的说明文字；注销成功后也作为事件发出。
 */
public class Bean_LogoutInfo extends Base_Bean {

	private String logoutdesc;
	private String confirmdesc;
	private String sucessdesc;

	public String getLogoutdesc() {
		return logoutdesc;
	}

	public void setLogoutdesc(String logoutdesc) {
		this.logoutdesc = logoutdesc;
	}

	public String getConfirmdesc() {
		return confirmdesc;
	}

	public void setConfirmdesc(String confirmdesc) {
		this.confirmdesc = confirmdesc;
	}

	public String getSucessdesc() {
		return sucessdesc;
	}

	public void setSucessdesc(String sucessdesc) {
		this.sucessdesc = sucessdesc;
	}
}
