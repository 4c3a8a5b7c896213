/*
 * Describes one book as a flat set of independent fields with plain accessors and no logic.
 * Identifiers, prices, chapter counts and isserial arrive as String. Sizes, type codes and times
 * are primitives, so they read 0 or false when a key is missing. The only nested data are the
 * chapter and comment lists and the novelcounts text, which stays raw so that it can later be
 * parsed into Bean_Counts.
 */
package com.prinetra.commont.bean;

import java.util.List;

/**
 * 书籍信息：书城列表、书籍详情、书架更新、作者作品等应答里的一本书。
 * novelcounts 是 JSON 文本（{allredpack,allsupport,allyuepiao}），缺省为空串。
 */
public class Bean_Book extends Base_Bean {

	/**
	 * The book id is kept as text, while Bean_MonthlyTicket holds novelid as an int, so comparing
	 * the two needs a conversion.
	 */
	private String novelid;
	private String bookname;
	/**
	 * There are two separate image fields, and nothing here falls back from one to the other.
	 */
	private String image;
	private String bookimage;
	/**
	 * authorname and bookauthor are unrelated fields, and nothing copies one into the other.
	 */
	private String authorname;
	private String authorid;
	/**
	 * intro, onewordintro and bookintro are three independent texts, and no getter substitutes one
	 * for another.
	 */
	private String intro;
	private String onewordintro;
	private String bookintro;
	/**
	 * classname, classid and novelclass are all plain String values that are never parsed or
	 * checked.
	 */
	private String classname;
	private String classid;
	private String novelclass;
	/**
	 * These numeric sizes read 0 when the key is missing, so 0 cannot be told apart from an absent
	 * value.
	 */
	private int contentbyte;
	private int wordcount;
	/**
	 * Serial state appears twice, as the String isserial and the int islianzai, and this class
	 * does not keep them in step.
	 */
	private String isserial;
	private String apiurl;
	/**
	 * This default means getNovelcounts returns a non-null value on a fresh instance.
	 */
	private String novelcounts = "";
	private String lastchaptertitle;
	private String chapterid;
	/**
	 * Prices stay as text, so any arithmetic needs a parse, which throws on null or non-numeric
	 * input.
	 */
	private String baseprice;
	private String wholeprice;
	private String price;
	private String bookauthor;
	private String title;
	private String url;
	private String icon;
	/**
	 * Chapter counts are kept as text, unlike the int wordcount.
	 */
	private String chaptercount;
	private String tgchaptercount;
	private int islianzai;
	/**
	 * These are type codes. An absent key leaves 0, which looks the same as an explicit 0.
	 */
	private int bookwholetype;
	private int jumptype;
	private int subtype;
	/**
	 * These are raw long times, and no unit conversion happens here.
	 */
	private long lastchaptertime;
	private long lasttime;
	/**
	 * These flags default to false, so an absent key and an explicit false look the same.
	 */
	private boolean hasUpdate;
	private boolean isorder;
	private boolean support;
	private boolean checked;
	private boolean fromSD;
	/**
	 * The nested lists start as null, unlike the list fields of Base_ChapterTabBeam, so check them
	 * before iterating.
	 */
	private List<Bean_Chapter> listchapter;
	private List<Bean_Comment> listcomment;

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

	public String getBookimage() {
		return bookimage;
	}

	public void setBookimage(String bookimage) {
		this.bookimage = bookimage;
	}

	public String getAuthorname() {
		return authorname;
	}

	public void setAuthorname(String authorname) {
		this.authorname = authorname;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getOnewordintro() {
		return onewordintro;
	}

	public void setOnewordintro(String onewordintro) {
		this.onewordintro = onewordintro;
	}

	public String getBookintro() {
		return bookintro;
	}

	public void setBookintro(String bookintro) {
		this.bookintro = bookintro;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getNovelclass() {
		return novelclass;
	}

	public void setNovelclass(String novelclass) {
		this.novelclass = novelclass;
	}

	public int getContentbyte() {
		return contentbyte;
	}

	public void setContentbyte(int contentbyte) {
		this.contentbyte = contentbyte;
	}

	public int getWordcount() {
		return wordcount;
	}

	public void setWordcount(int wordcount) {
		this.wordcount = wordcount;
	}

	public String getIsserial() {
		return isserial;
	}

	public void setIsserial(String isserial) {
		this.isserial = isserial;
	}

	public String getApiurl() {
		return apiurl;
	}

	public void setApiurl(String apiurl) {
		this.apiurl = apiurl;
	}

	public String getNovelcounts() {
		return novelcounts;
	}

	public void setNovelcounts(String novelcounts) {
		// Passing null stores null and replaces the non-null default.
		this.novelcounts = novelcounts;
	}

	public String getLastchaptertitle() {
		return lastchaptertitle;
	}

	public void setLastchaptertitle(String lastchaptertitle) {
		this.lastchaptertitle = lastchaptertitle;
	}

	public String getChapterid() {
		return chapterid;
	}

	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}

	public String getBaseprice() {
		return baseprice;
	}

	public void setBaseprice(String baseprice) {
		this.baseprice = baseprice;
	}

	public String getWholeprice() {
		return wholeprice;
	}

	public void setWholeprice(String wholeprice) {
		this.wholeprice = wholeprice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBookauthor() {
		return bookauthor;
	}

	public void setBookauthor(String bookauthor) {
		this.bookauthor = bookauthor;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getChaptercount() {
		return chaptercount;
	}

	public void setChaptercount(String chaptercount) {
		this.chaptercount = chaptercount;
	}

	public String getTgchaptercount() {
		return tgchaptercount;
	}

	public void setTgchaptercount(String tgchaptercount) {
		this.tgchaptercount = tgchaptercount;
	}

	public int getIslianzai() {
		return islianzai;
	}

	public void setIslianzai(int islianzai) {
		this.islianzai = islianzai;
	}

	public int getBookwholetype() {
		return bookwholetype;
	}

	public void setBookwholetype(int bookwholetype) {
		this.bookwholetype = bookwholetype;
	}

	public int getJumptype() {
		return jumptype;
	}

	public void setJumptype(int jumptype) {
		this.jumptype = jumptype;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public long getLastchaptertime() {
		return lastchaptertime;
	}

	public void setLastchaptertime(long lastchaptertime) {
		this.lastchaptertime = lastchaptertime;
	}

	public long getLasttime() {
		return lasttime;
	}

	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}

	public boolean isHasUpdate() {
		return hasUpdate;
	}

	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}

	public boolean isorder() {
		return isorder;
	}

	public void setIsorder(boolean isorder) {
		this.isorder = isorder;
	}

	public boolean isSupport() {
		return support;
	}

	public void setSupport(boolean support) {
		this.support = support;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setFromSD(boolean fromSD) {
		this.fromSD = fromSD;
	}

	public List<Bean_Chapter> getListchapter() {
		return listchapter;
	}

	public void setListchapter(List<Bean_Chapter> listchapter) {
		this.listchapter = listchapter;
	}

	public List<Bean_Comment> getListcomment() {
		return listcomment;
	}

	public void setListcomment(List<Bean_Comment> listcomment) {
		this.listcomment = listcomment;
	}
}
