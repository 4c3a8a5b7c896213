/*
 * Holds two int sign-in flags with plain accessors; both read 0 until set, so a missing value
 * cannot be told apart from an explicit 0.
 */
package com.prinetra.commont.bean;

/**
 * 今日签到状态。
 */
public class GetTodaySignInfo_Bean extends Base_Bean {

	private int todaysigned;
	private int userissign;

	public int getTodaysigned() {
		return todaysigned;
	}

	public void setTodaysigned(int todaysigned) {
		this.todaysigned = todaysigned;
	}

	public int getUserissign() {
		return userissign;
	}

	public void setUserissign(int userissign) {
		this.userissign = userissign;
	}
}
