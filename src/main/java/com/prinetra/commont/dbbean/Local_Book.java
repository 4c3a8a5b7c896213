/*
 * Maps one local book to the local_books table through xUtils annotations; bookid is the key and
 * both timestamps default to 0.
 */
package com.prinetra.commont.dbbean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 本地（SD 卡）书籍记录（local_mybook.db）。bookid 为字符串，如文件路径。
 */
@Table(name = "local_books")
public class Local_Book {

	/**
	 * The key is never generated, so bookid must be set before saving, and two objects with the
	 * same bookid map to one row.
	 */
	@Id
	@NoAutoIncrement
	private String bookid;
	@Column(column = "favtetime")
	private long favtetime = 0;
	@Column(column = "read_time")
	private long read_time = 0;

	public String getBookid() {
		return bookid;
	}

	public void setBookid(String bookid) {
		this.bookid = bookid;
	}

	public void setFavtetime(long favtetime) {
		this.favtetime = favtetime;
	}

	public void setRead_time(long read_time) {
		this.read_time = read_time;
	}
}
