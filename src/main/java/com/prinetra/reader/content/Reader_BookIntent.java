/*
 * Carries a book id and a chapter id between Android components as string extras under the fixed
 * keys "bid" and "tid". getInfo reads them from an Intent and writeToIntent stores them, so both
 * sides rely on the same key names.
 */
package com.prinetra.reader.content;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/***
 * 目标Intent
 * 
 */
public class Reader_BookIntent {

	public final static int INT_FAILD = Integer.MAX_VALUE;
	private static String bid_key = "bid";
	private static String tid_key = "tid";

	/***
	 * tid,章节id
	 * 
	 */
	private String tid = "";

	/***
	 * bid,书籍id
	 */
	private String bid = "";

	public Reader_BookIntent(String bid, String tid) {
		this.tid = tid;
		this.bid = bid;
	}

	public String getTid() {
		// A null or empty id is reported as "", so callers and equals never see null.
		return TextUtils.isEmpty(tid) ? "" : tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getBid() {
		return TextUtils.isEmpty(bid) ? "" : bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	/****
	 * 从Intent中得到bid，tid
	 * */
	public static Reader_BookIntent getInfo(Intent intent) {
		// Callers must check for null here; a non-null Intent always yields an object.
		if (intent == null)
			return null;
		// A missing extra gives null, which the getters later turn into "".
		String bid = intent.getStringExtra(bid_key);
		String tid = intent.getStringExtra(tid_key);
		Reader_BookIntent bookIntent = new Reader_BookIntent(bid, tid);
		return bookIntent;
	}

	public void writeToIntent(Intent intent) {
		if (intent == null) {
			Log.e(getClass().getSimpleName(), "writeToIntent and your intent is null");
			return;
		}
		// Raw fields are written, so a null id is stored as a null extra.
		intent.putExtra(bid_key, bid);
		intent.putExtra(tid_key, tid);
	}

	/**
	 * Compares through the getters, so a null id and "" count as equal; the argument itself must
	 * not be null.
	 */
	public boolean equals(Reader_BookIntent intent) {
		boolean b = intent.getBid().equals(this.getBid());
		b = b && intent.getTid().equals(this.getTid());
		return b;
	}
}
