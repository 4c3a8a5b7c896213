/*
 * Maps one author's book to a row in the author_books table through xUtils database annotations,
 * with a getter and setter pair for each persisted field. bookid is the primary key and is not
 * auto-incremented, so the caller sets it before saving. Most string fields default to an empty
 * string, time fields to 0, and infos to the text "{}". toString prints only part of the fields.
 */
package com.prinetra.author.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;

@Table(name = "author_books")
public class Author_Book {
	@Id
	@NoAutoIncrement
	private long bookid;
	@Column(column = "bookname")
	private String bookname;
	@Column(column = "author")
	private String author="";
	@Column(column = "dia")
	private String dia="";
	@Column(column = "oneintro")
	private String oneintro="";
	@Column(column = "authorintro")
	private String authorintro="";
	@Column(column = "roles_woman")
	private String roles_woman="";
	@Column(column = "roles_man")
	private String roles_man="";
	@Column(column = "sum")
	private int sum = 0;
	@Column(column = "state")
	private String state = "";
	@Column(column = "cate")
	private String cate = "";
	/**
	 * The field name differs from its column: bookimage is stored in the bookcover column, so
	 * queries on this value must use bookcover.
	 */
	@Column(column = "bookcover")
	private String bookimage = "";

	@Column(column = "createtime")
	private long createtime = 0;

	@Column(column = "favtetime")
	private long favtetime = 0;

	@Column(column = "updatetime")
	private long updatetime = 0;
	@Column(column = "hasupdata")
	private boolean hasupdata=false;
	/**
	 * The only reference field without a default, so getList returns null until setList is called.
	 */
	@Column(column = "list")
	private ArrayList<String> list;

	public String getRoles_woman() {
		return roles_woman;
	}

	public void setRoles_woman(String roles_woman) {
		this.roles_woman = roles_woman;
	}

	public String getRoles_man() {
		return roles_man;
	}

	public void setRoles_man(String roles_man) {
		this.roles_man = roles_man;
	}

	public String getOneintro() {
		return oneintro;
	}

	public void setOneintro(String oneintro) {
		this.oneintro = oneintro;
	}

	public String getAuthorintro() {
		return authorintro;
	}

	public void setAuthorintro(String authorintro) {
		this.authorintro = authorintro;
	}

	/**
	 * Declared among the accessors rather than with the other fields. The annotation, not the
	 * position in the class, makes it a column.
	 */
	@Column(column = "pre_chapter")
	private String pre_chapter = "";

	public String getPre_chapter() {
		return pre_chapter;
	}

	public void setPre_chapter(String pre_chapter) {
		this.pre_chapter = pre_chapter;
	}

	public ArrayList<String> getList() {
		return list;
	}

	public void setList(ArrayList<String> list) {
		this.list = list;
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public long getBookid() {
		return bookid;
	}

	public void setBookid(long bookid) {
		this.bookid = bookid;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDia() {
		return dia;
	}

	public void setDia(String dia) {
		this.dia = dia;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCate() {
		return cate;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public long getFavtetime() {
		return favtetime;
	}

	public void setFavtetime(long favtetime) {
		this.favtetime = favtetime;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	public boolean isHasupdata() {
		return hasupdata;
	}

	public void setHasupdata(boolean hasupdata) {
		this.hasupdata = hasupdata;
	}

	public String getInfos() {
		return infos;
	}

	public void setInfos(String infos) {
		this.infos = infos;
	}

	public String getBookimage() {
		return bookimage;
	}

	public void setBookimage(String bookimage) {
		this.bookimage = bookimage;
	}

	/**
	 * Defaults to the text "{}" rather than null or an empty string.
	 */
	@Column(column = "infos")
	private String infos = "{}";

	/**
	 * Omits oneintro, authorintro, both role fields, bookimage, pre_chapter and list, so these
	 * never appear in the printed string.
	 */
	@Override
	public String toString() {
		return "Author_Book [bookid=" + bookid + ", bookname=" + bookname
				+ ", author=" + author + ", dia=" + dia + ", sum=" + sum
				+ ", state=" + state + ", cate=" + cate + ", createtime="
				+ createtime + ", favtetime=" + favtetime + ", updatetime="
				+ updatetime + ", hasupdata=" + hasupdata + ", infos=" + infos
				+ "]";
	}


}
