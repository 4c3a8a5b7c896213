/*
 * Maps one chapter to a row of author_chapters, which AuthorChapterDao manages. A chapter links to
 * its book through a text bookid rather than AuthorBook's long key. The hasDelete flag decides
 * which of the DAO's two per-book lists it appears in.
 */
package app.authorbooks.model;

import app.orm.core.db.annotation.DbColumn;
import app.orm.core.db.annotation.DbId;
import app.orm.core.db.annotation.DbTable;
import app.orm.core.db.annotation.NoAutoId;

@DbTable(name = "author_chapters")
public class AuthorChapter {


	/**
	 * A boxed Long, so it can be null until set; upsertChapter looks the row up by this value
	 * before choosing update or insert.
	 */
	@DbId
	@NoAutoId
	public Long chapterId;
	@DbColumn(column = "bookid")
	public String bookId;
	@DbColumn(column = "bookname")
	public String bookName;
	@DbColumn(column = "titlenum")
	public String titleNum;
	@DbColumn(column = "chaptername")
	public String chapterName;
	@DbColumn(column = "authorsay")
	public String authorSay;

	@DbColumn(column = "author")
	public String author = "";
	@DbColumn(column = "sum")
	public int sum = 0;

	
	@DbColumn(column = "content")
	public String content = "";

	/**
	 * Holds seconds, not milliseconds, when written through AuthorChapterDao.upsertChapter.
	 */
	@DbColumn(column = "updatetime")
	public long updateTime = 0;

	/**
	 * Marks a chapter as deleted while its row stays, so findDeletedChapters can still list it.
	 */
	@DbColumn(column = "hasdelete")
	public boolean hasDelete = false;
	@DbColumn(column = "infos")
	public String infos = "{}";

	public String getAuthorSay() {
		return this.authorSay;
	}

	public String getBookId() {
		return this.bookId;
	}

	public String getChapterName() {
		return this.chapterName;
	}

	public String getContent() {
		return this.content;
	}

	public Long getChapterId() {
		return this.chapterId;
	}


	public int getSum() {
		return this.sum;
	}


	public String getTitleNum() {
		return this.titleNum;
	}

	public long getUpdateTime() {
		return this.updateTime;
	}

	public boolean isHasDelete() {
		return this.hasDelete;
	}

	public void setAuthorSay(String paramString) {
		this.authorSay = paramString;
	}

	public void setBookId(String paramInt) {
		this.bookId = paramInt;
	}

	public void setChapterName(String paramString) {
		this.chapterName = paramString;
	}

	public void setContent(String paramString) {
		this.content = paramString;
	}

	public void setHasDelete(boolean paramBoolean) {
		this.hasDelete = paramBoolean;
	}


	public void setChapterId(Long paramInt) {
		this.chapterId = paramInt;
	}


	public void setSum(int paramInt) {
		this.sum = paramInt;
	}


	public void setUpdateTime(long paramInt) {
		this.updateTime = paramInt;
	}

	@Override
	public String toString() {
		// Leaves out the chapter id, the names and the content text.
		return "Nomal_Book [bookid=" + this.bookId + ", bookname=" + this.bookName + ", author=" + this.author
				+ ", sum=" + this.sum + ", updatetime=" + this.updateTime
				+ ", infos=" + this.infos + "]";
	}
}
