/*
 * Holds a yearly-offer record: the same eight fields as Bean_TuiJian plus bookname and shujiaimg,
 * all with plain accessors. It does not extend Bean_TuiJian, so a change to one class does not
 * reach the other.
 */
package com.prinetra.commont.bean;

/**
 * 包年活动信息。
 */
public class Bean_YearlyClient extends Base_Bean {

	/**
	 * Stored only; its values are interpreted by callers, and an unset field reads as 0.
	 */
	private int jumptype;
	/**
	 * An int flag defaulting to 0, so a missing value looks the same as an explicit 0.
	 */
	private int isvalid;
	private String url;
	private String novelid;
	private String chapterid;
	private String title;
	private String image;
	private String info;
	private String bookname;
	private String shujiaimg;

	public int getJumptype() {
		return jumptype;
	}

	public void setJumptype(int jumptype) {
		this.jumptype = jumptype;
	}

	public int getIsvalid() {
		return isvalid;
	}

	public void setIsvalid(int isvalid) {
		this.isvalid = isvalid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNovelid() {
		return novelid;
	}

	public void setNovelid(String novelid) {
		this.novelid = novelid;
	}

	public String getChapterid() {
		return chapterid;
	}

	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public String getShujiaimg() {
		return shujiaimg;
	}

	public void setShujiaimg(String shujiaimg) {
		this.shujiaimg = shujiaimg;
	}
}
