/*
 * Holds one book row for the xUtils database layer, including catalogue details, timestamps, an
 * update flag and the reader's saved place. Every field except bookname starts with a non-null
 * default, so a freshly built row stores empty strings, zeros, false and the text "{}" instead of
 * nulls. Accessors are plain get/set pairs with no checks, and toString prints most fields for
 * logging.
 */
package com.prinetra.commont.dbbean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Row mapped to the "user_books" table; each field's column name is given in its Column annotation.
 */
@Table(name = "user_books")
public class Nomal_BookOld {

	/**
	 * bookid is the only field without a column annotation, carrying Id and NoAutoIncrement instead.
	 */
	@Id
	@NoAutoIncrement
	private long bookid;
	/**
	 * Left null by default, unlike the other text columns, so a row saved without setBookname
	 * stores no name.
	 */
	@Column(column = "bookname")
	private String bookname;

	@Column(column = "author")
	private String author = "";// 作者
	@Column(column = "dia")
	private String dia="";// 简介
	@Column(column = "sum")
	private int sum = 0;
	@Column(column = "state")
	private String state = "";

	@Column(column = "cate")
	private String cate="";

	/**
	 * The Java name and the column name differ, so queries against the table must use "bookcover".
	 */
	@Column(column = "bookcover")
	private String bookimage="";//封面

	@Column(column = "createtime")
	private long createtime = 0;

	@Column(column = "favtetime")
	private long favtetime = 0;
	@Column(column = "updatetime")
	private long updatetime = 0;
	/**
	 * Set by callers through setHasupdata; nothing in this class changes it when updatetime moves.
	 */
	@Column(column = "hasupdata")
	private boolean hasupdata = false;//update yes or no

	/**
	 * Starts as the text "{}" rather than empty, so code that parses it finds a well-formed empty
	 * object on a new row.
	 */
	@Column(column = "infos")
	private String infos = "{}";

	/**
	 * read_tid, read_position and read_time together record where reading stopped and when; all
	 * three start empty or zero.
	 */
	@Column(column = "read_tid")
	private String read_tid = "";
	@Column(column = "read_position")
	private int read_position = 0;
	@Column(column = "read_time")
	private long read_time = 0;

	public String getAuthor() {
		return author;
	}

	public long getBookid() {
		return bookid;
	}

	public String getBookimage() {
		return bookimage;
	}

	public String getBookname() {
		return bookname;
	}

	public String getCate() {
		return cate;
	}

	public long getCreatetime() {
		return createtime;
	}

	public String getDia() {
		return dia;
	}

	public long getFavtetime() {
		return favtetime;
	}

	public String getInfos() {
		return infos;
	}

	public int getRead_position() {
		return read_position;
	}

	public String getRead_tid() {
		return read_tid;
	}

	public long getRead_time() {
		return read_time;
	}

	public String getState() {
		return state;
	}

	public int getSum() {
		return sum;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public boolean isHasupdata() {
		return hasupdata;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * Because the key is not generated, this must be called with a distinct value before saving,
	 * or every new row shares key 0.
	 */
	public void setBookid(long bookid) {
		this.bookid = bookid;
	}

	public void setBookimage(String bookimage) {
		this.bookimage = bookimage;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public void setDia(String dia) {
		this.dia = dia;
	}

	public void setFavtetime(long favtetime) {
		this.favtetime = favtetime;
	}

	public void setHasupdata(boolean hasupdata) {
		this.hasupdata = hasupdata;
	}

	public void setInfos(String infos) {
		this.infos = infos;
	}

	public void setRead_position(int read_position) {
		this.read_position = read_position;
	}

	public void setRead_tid(String read_tid) {
		this.read_tid = read_tid;
	}

	public void setRead_time(long read_time) {
		this.read_time = read_time;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	@Override
	public String toString() {
		// The label says Nomal_Book, and bookimage and read_time are left out of the printed text.
		return "Nomal_Book [bookid=" + bookid + ", bookname=" + bookname
				+ ", author=" + author + ", dia=" + dia + ", sum=" + sum
				+ ", state=" + state + ", cate=" + cate + ", createtime="
				+ createtime + ", favtetime=" + favtetime + ", updatetime="
				+ updatetime + ", hasupdata=" + hasupdata + ", infos=" + infos
				+ ", read_tid=" + read_tid + ", read_position=" + read_position
				+ "]";
	}

}
