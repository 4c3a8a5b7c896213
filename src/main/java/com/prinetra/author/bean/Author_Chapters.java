/*
 * Maps one locally stored chapter to a row in the author_chapters table through xUtils
 * annotations, with plain accessors for each column. localtid is the primary key, a Long that the
 * caller assigns because auto-increment is disabled. bookid is held as a String here, whereas
 * Author_Book keys books by a long. toString labels its output Nomal_Book and lists only the
 * book-level fields.
 */
package com.prinetra.author.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 作者章节
 * The persistent class for the author_chapters database table.
 */
@Table(name = "author_chapters")
public class Author_Chapters {

	@Column(column = "bookname")
	private String bookname;
	@Column(column = "bookid")
	private String bookid;
	@Column(column = "author")
	private String author="";
	@Column(column = "sum")
	private int sum = 0;

	@Column(column = "content")
	private String content = "";
	@Column(column = "updatetime")
	private long updatetime = 0;

	/**
	 * Defaults to false. Setting it changes only this flag and does not remove the row.
	 */
	@Column(column = "hasdelete")
	private boolean hasdelete=false;

	/**
	 * A boxed Long, so it is null until setLocaltid is called, unlike the primitive key in
	 * Author_Book.
	 */
	@Id
	@NoAutoIncrement
	private Long localtid;
	@Column(column = "chaptername")
	private String chaptername;
	@Column(column = "titlenum")
	private String titlenum;
	@Column(column = "authorsay")
	private String authorsay;

	public String getAuthorsay() {
		return authorsay;
	}

	public void setAuthorsay(String authorsay) {
		this.authorsay = authorsay;
	}

	public String getTitlenum() {
		return titlenum;
	}

	public void setTitlenum(String titlenum) {
		this.titlenum = titlenum;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getLocaltid() {
		return localtid;
	}

	public void setLocaltid(Long localtid) {
		this.localtid = localtid;
	}

	public String getChaptername() {
		return chaptername;
	}

	public void setChaptername(String chaptername) {
		this.chaptername = chaptername;
	}

	public boolean isHasdelete() {
		return hasdelete;
	}

	public void setHasdelete(boolean hasdelete) {
		this.hasdelete = hasdelete;
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public String getBookid() {
		return bookid;
	}

	public void setBookid(String bookid) {
		this.bookid = bookid;
	}



	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}



	public long getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	public String getInfos() {
		return infos;
	}

	public void setInfos(String infos) {
		this.infos = infos;
	}

	/**
	 * Defaults to the text "{}", matching Author_Book.infos.
	 */
	@Column(column = "infos")
	private String infos = "{}";

	/**
	 * Prints bookid, bookname, author, sum, updatetime and infos only. Chapter fields such as
	 * chaptername, titlenum, authorsay and content are left out.
	 */
	@Override
	public String toString() {
		return "Nomal_Book [bookid=" + bookid + ", bookname=" + bookname
				+ ", author=" + author + ", sum=" + sum
				+ ", updatetime=" + updatetime + ", infos=" + infos
				+ "]";
	}


}
