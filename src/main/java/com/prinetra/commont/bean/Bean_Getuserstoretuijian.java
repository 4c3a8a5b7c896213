/*
 * Describes a lighter book record with seven String fields whose names overlap those of Bean_Book.
 */
package com.prinetra.commont.bean;

/**
 * 书架推荐的书。
 */
public class Bean_Getuserstoretuijian extends Base_Bean {

	/**
	 * novelid has the same name and String type as in Bean_Book, so ids compare directly with
	 * equals.
	 */
	private String novelid;
	private String bookname;
	private String image;
	private String intro;
	private String classname;
	private String isserial;
	/**
	 * wordcount is text here but an int in Bean_Book, so moving a value between them needs
	 * Integer.parseInt, which throws on null or non-numeric input.
	 */
	private String wordcount;

	public String getNovelid() {
		return novelid;
	}

	public void setNovelid(String novelid) {
		this.novelid = novelid;
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getIsserial() {
		return isserial;
	}

	public void setIsserial(String isserial) {
		this.isserial = isserial;
	}

	public String getWordcount() {
		return wordcount;
	}

	public void setWordcount(String wordcount) {
		this.wordcount = wordcount;
	}
}
