/*
 * Keeps the author's local bookshelf in a SQLite database through xUtils DbUtils, with one
 * Author_Book row per book id. Every method goes through getBookDb, which opens the database on
 * first use and returns the same handle afterwards. Inserts become updates when the id already
 * exists, and the delete helpers build on the full listing. Database errors are printed and turned
 * into null, false or an empty list instead of being thrown.
 */
package com.prinetra.author.db;

import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.author.bean.Author_Book;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.reader.db.BookCover;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者普通本地书架
 */
public class AuthorBookDb {
	private static DbUtils finalDb;
	public static final String user_books_table = "author_books";

	/**
	 * Opens authorbook.db at schema version 1 on the first call and caches the handle in finalDb,
	 * so later calls reuse it.
	 */
	public static DbUtils getBookDb() {
		if (finalDb == null) {
			finalDb = DbUtils.create(CommontUtil.getGlobeContext(),
					"authorbook.db", 1, new UpdataDb());

		}
		return finalDb;
	}

	/**
	 * 根据bookid获取书架的书本
	 * 
	 * @param bookid
	 * @return
	 */
	public static Author_Book getAuthor_Book(String bookid) {

		// Only non-empty, all-digit ids are parsed. For example, "42" looks up row 42, while "" or
		// "-5" returns null. A digit string beyond the long range makes parseLong throw
		// NumberFormatException, which is not caught here.
		if (!TextUtils.isEmpty(bookid) && TextUtils.isDigitsOnly(bookid)) {
			long id = Long.parseLong(bookid);
			return getAuthor_Book(id);
		} else {
			return null;
		}
	}

	/**
	 * 根据bookid获取书架的书本
	 * 
	 * @param bookid
	 * @return
	 */
	public static Author_Book getAuthor_Book(long bookid) {
		try {
			// findById gives null when no row has this id, and isExsit relies on that.
			return getBookDb().findById(Author_Book.class, bookid);
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 判断书本是否在书架中
	 * 
	 * @param bookId
	 * @return
	 */
	public static boolean isExsit(long bookId) {
		return getAuthor_Book(bookId) != null;
	}

	/**
	 * 判断书本是否在书架中
	 * 
	 * @param bookId
	 * @return
	 */
	public static boolean isExsit(String bookId) {
		return getAuthor_Book(bookId) != null;
	}

	/**
	 * 插入书本
	 * 
	 * @param bean_book
	 * @return
	 */
	public static boolean insertAuthorBook(Bean_Book bean_book) {
		// If BookCover cannot convert the bean it yields null, and the method reports false
		// without touching the database.
		Author_Book book = BookCover.coverToAuthor_Book(bean_book);
		if (book != null)
			return insertAuthorBook(book);
		return false;
	}

	/**
	 * 插入书本
	 * 
	 * @param book
	 * @return
	 */
	public static boolean insertAuthorBook(Author_Book book) {
		// Createtime is stamped on every call, updates included, while updatetime is set only when
		// a new row is saved.
		book.setCreatetime(System.currentTimeMillis());
		if (getAuthor_Book(book.getBookid()) != null) {
			try {
				getBookDb().update(book);
				return true;
			} catch (DbException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			try {
				book.setUpdatetime(System.currentTimeMillis());
				getBookDb().save(book);
				return true;
			} catch (DbException e) {
				e.printStackTrace();
				return false;
			}

		}
	}

	public static class UpdataDb implements DbUtils.DbUpgradeListener {
		@Override
		public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {

		}
	}

	/**
	 * 获取所有正常书本
	 * 
	 * @return
	 */
	public static List<Author_Book> getAllNomalBooks() {
		try {
			// Lists every shelf row, ordered by updatetime with the descending flag set, so the
			// latest books come first.
			return getBookDb().findAll(
					Selector.from(Author_Book.class).orderBy("updatetime",

					true));
		} catch (DbException e) {
			e.printStackTrace();
			return new ArrayList<Author_Book>();
		}
	}

	/**
	 * Returns only rows whose book_history column equals 1, ordered on read_time with the
	 * descending flag set.
	 */
	public static List<Author_Book> getAllNomalHistoryBooks() {
		try {
			return getBookDb().findAll(
					Selector.from(Author_Book.class)
							.where("book_history", "=", "1")
							.orderBy("read_time", true));
		} catch (DbException e) {
			e.printStackTrace();
			return new ArrayList<Author_Book>();
		}
	}

	/**
	 * 删除所有正常的书籍
	 */
	public static void delAllNomalBooks() {
		// Deletes one row at a time. A failed delete is printed and the loop goes on, and a failed
		// listing yields an empty list, so nothing is deleted.
		for (Author_Book bk : getAllNomalBooks()) {
			try {
				getBookDb().delete(bk);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 删除正常书籍
	 * @param book
	 */
	public static void delNomalBook(Author_Book book) {
		try {
			getBookDb().delete(book);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 删除选中的书籍
	 * @param books
	 */
	public static void delNomaBooks(ArrayList<Author_Book> books) {
		for (Author_Book book : books) {
			try {
				getBookDb().delete(book);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
}
