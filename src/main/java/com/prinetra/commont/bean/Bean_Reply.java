/*
 * Holds one reply as four strings with plain accessors and no checks.
 */
package com.prinetra.commont.bean;

/**
 * 书评的回复。
 */
public class Bean_Reply extends Base_Bean {

	private String replyUserName;
	private String userHand;
	private String replyContent;
	/**
	 * Kept as the raw text received, not a parsed date, so sorting or reformatting replies by time
	 * needs parsing by the caller first.
	 */
	private String replyDatetime;

	public String getReplyUserName() {
		return replyUserName;
	}

	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}

	public String getUserHand() {
		return userHand;
	}

	public void setUserHand(String userHand) {
		this.userHand = userHand;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyDatetime() {
		return replyDatetime;
	}

	public void setReplyDatetime(String replyDatetime) {
		this.replyDatetime = replyDatetime;
	}
}
