/*
 * Maps one author-side book to a row of author_books; AuthorBookDao reads and writes it, and
 * BookConverter fills it from a network bean. Most string fields default to empty text and the
 * numbers to zero, so unset values are stored as those rather than null.
 */
package app.authorbooks.model;

import app.orm.core.db.annotation.DbColumn;
import app.orm.core.db.annotation.DbId;
import app.orm.core.db.annotation.DbTable;
import app.orm.core.db.annotation.NoAutoId;

@DbTable(name = "author_books")
public class AuthorBook {

	/**
	 * The caller supplies bookId: AuthorBookDao looks rows up by it before choosing update or
	 * insert, so it must be set before saving.
	 */
	@DbId
	@NoAutoId
	public long bookId;
	@DbColumn(column = "bookname")
	public String bookName;
	@DbColumn(column = "author")
	public String author = "";
	@DbColumn(column = "dia")
	public String dia = "";
	@DbColumn(column = "sum")
	public int sum = 0;
	@DbColumn(column = "state")
	public String state = "";
	@DbColumn(column = "cate")
	public String cate = "";
	@DbColumn(column = "createtime")
	public long createTime = 0;
	/**
	 * Column names such as favtetime and hasupdata differ from the field names and must stay as
	 * written, because rows already in authorbook.db use them and the empty upgrade callback
	 * migrates nothing.
	 */
	@DbColumn(column = "favtetime")
	public long favTime = 0;
	@DbColumn(column = "updatetime")
	public long updateTime = 0;
	@DbColumn(column = "hasupdata")
	public boolean hasUpdate = false;
	/**
	 * Defaults to the text "{}" rather than empty text, unlike the other defaulted string fields.
	 */
	@DbColumn(column = "infos")
	public String infos = "{}";
	@DbColumn(column = "pre_chapter")
	public String preChapter = "";

	public long getBookId() {
		return bookId;
	}

	public String getPreChapter() {
		return preChapter;
	}

	public void setAuthor(String paramString) {
		this.author = paramString;
	}

	public void setUnusedDia(String paramString) {
	}

	public void setBookId(long paramInt) {
		this.bookId = paramInt;
	}

	public void setUnusedState(String paramString) {
	}

	public void setBookName(String paramString) {
		this.bookName = paramString;
	}

	public void setCate(String paramString) {
		this.cate = paramString;
	}

	public void setCreateTime(long paramLong) {
		this.createTime = paramLong;
	}

	public void setDia(String paramString) {
		this.dia = paramString;
	}

	public void setUnusedHasUpdate(String paramString) {
	}

	public void setPreChapter(String paramString) {
		this.preChapter = paramString;
	}

	public void setUnusedPreChapter(String paramString) {
	}

	public void setUnusedInfos(String paramString) {
	}

	public void setState(String paramString) {
		this.state = paramString;
	}

	public void setSum(int paramInt) {
		this.sum = paramInt;
	}

	public void setUpdateTime(long paramInt) {
		this.updateTime = paramInt;
	}


	@Override
	public String toString() {
		return "Author_Book [bookid=" + this.bookId + ", bookname=" + this.bookName + ", author=" + this.author
				+ ", dia=" + this.dia + ", sum=" + this.sum + ", state=" + this.state + ", cate=" + this.cate
				+ ", createtime=" + this.createTime + ", favtetime=" + this.favTime + ", updatetime=" + this.updateTime
				+ ", hasupdata=" + this.hasUpdate + ", infos=" + this.infos + "]";
	}
}
