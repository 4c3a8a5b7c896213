/*
 * Holds one review as String ids, author details, text and a reply count, plus two pieces of local
 * state. There is no logic, and an unset String reads null.
 */
package com.prinetra.commont.bean;

/**
 * 书评。
 */
public class Bean_Comment extends Base_Bean {

	/**
	 * The ids use capitalised names (cmtID, novelID), unlike novelid in Bean_Book, so the property
	 * names differ in case.
	 */
	private String cmtID;
	private String novelID;
	private String userName;
	private String userHand;
	private String cmtContent;
	private String creatDatetime;
	/**
	 * The reply count is text, so it must be parsed before any numeric use, and the parse throws
	 * on null.
	 */
	private String replyCount;
	/**
	 * This defaults to false when never set.
	 */
	private boolean unLine;
	private int position;

	public String getCmtID() {
		return cmtID;
	}

	public void setCmtID(String cmtID) {
		this.cmtID = cmtID;
	}

	public String getNovelID() {
		return novelID;
	}

	public void setNovelID(String novelID) {
		this.novelID = novelID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserHand() {
		return userHand;
	}

	public void setUserHand(String userHand) {
		this.userHand = userHand;
	}

	public String getCmtContent() {
		return cmtContent;
	}

	public void setCmtContent(String cmtContent) {
		this.cmtContent = cmtContent;
	}

	public String getCreatDatetime() {
		return creatDatetime;
	}

	public void setCreatDatetime(String creatDatetime) {
		this.creatDatetime = creatDatetime;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}

	public boolean isUnLine() {
		return unLine;
	}

	public void setUnLine(boolean unLine) {
		this.unLine = unLine;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
