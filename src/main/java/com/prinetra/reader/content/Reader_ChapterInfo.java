/*
 * Mutable holder for one chapter: its id, title, text, position, first/last and VIP flags, whether
 * its file is present, and an optional Nomal_Chapter record. The fields are package-private, so
 * classes in this package can read them without the getters. The constructors fill values through
 * the setters.
 */
package com.prinetra.reader.content;

import com.prinetra.commont.dbbean.Nomal_Chapter;

public class Reader_ChapterInfo {

	/**
	 * Defaults to "0" rather than empty, so an unset id still reads as a numeric string.
	 */
	String chapter_id = "0";
	String chapter_title = "";
	String chapter_content = "";
	int position = 0;
	boolean isLastChapter = false;
	boolean isFirstChapter = false;
	boolean isVip = false;
	/**
	 * Starts true, so a chapter counts as present until setFileExits(false) is called.
	 */
	boolean isFileExist = true;
	/**
	 * Optional link to the stored chapter record; it stays null unless set.
	 */
	Nomal_Chapter nomal_chapter;

	public Reader_ChapterInfo() {
		super();
	}

	public Reader_ChapterInfo(String chapter_id) {
		super();
		// Routes through the setter so the constructors and later updates share one assignment
		// path.
		this.setChapter_id(chapter_id);
	}

	public Reader_ChapterInfo(String chapter_id, String chapter_title) {
		super();
		this.setChapter_id(chapter_id);
		this.setChapter_title(chapter_title);
	}

	public String getChapter_id() {
		return chapter_id;
	}

	public void setChapter_id(String chapter_id) {
		this.chapter_id = chapter_id;
	}

	public String getChapter_title() {
		return chapter_title;
	}

	public void setChapter_title(String chapter_title) {
		this.chapter_title = chapter_title;
	}

	public String getChapter_content() {
		return chapter_content;
	}

	public void setChapter_content(String chapter_content) {
		this.chapter_content = chapter_content;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	public boolean isFileExist() {
		return isFileExist;
	}

	public void setFileExits(boolean isFileExist) {
		this.isFileExist = isFileExist;
	}

	public boolean isLastChapter() {
		return isLastChapter;
	}

	public void setLastChapter(boolean isLastChapter) {
		this.isLastChapter = isLastChapter;
	}

	public boolean isFirstChapter() {
		return isFirstChapter;
	}

	public void setFirstChapter(boolean isFirstChapter) {
		this.isFirstChapter = isFirstChapter;
	}

	@Override
	public String toString() {
		// Only the first character of the content is included, or nothing when it is empty, so
		// long chapter text does not flood the log.
		return "ChapterInfo [chapter_id=" + chapter_id + ", chapter_title=" + chapter_title + ", chapter_content=" + (chapter_content.length() > 0 ? chapter_content.substring(0, 1) : "") + ", position=" + position + ", isLastChapter=" + isLastChapter
				+ ", isFirstChapter=" + isFirstChapter + ", isVip=" + isVip + ", isFileExist=" + isFileExist +",nomal_chapter="+nomal_chapter+ "]";
	}

	public Nomal_Chapter getNomal_chapter() {
		return nomal_chapter;
	}

	public void setNomal_chapter(Nomal_Chapter nomal_chapter) {
		this.nomal_chapter = nomal_chapter;
	}
	
}
