/*
 * Keeps author-side books in their own local database, authorbook.db, through a DbHelper created
 * on first use. A lookup by numeric id backs the existence check, the string-id lookup and the
 * save path, which picks update or insert from that lookup. ORM errors are printed and turned into
 * null or false instead of being thrown.
 */
package app.authorbooks.db;

import android.text.TextUtils;

import com.prinetra.commont.bean.Bean_Book;

import app.framework.core.app.AppContext;
import app.orm.core.DbHelper;
import app.orm.core.error.OrmException;
import app.authorbooks.model.AuthorBook;
import app.book.db.BookConverter;

public class AuthorBookDao {
	public static DbHelper database = null;

	public static class AuthorBookDbCallback implements DbHelper.UpgradeListener {

		@Override
		public void onUpgrade(DbHelper db, int paramInt1, int paramInt2) {

		}
	}

	/**
	 * Creates the helper on the first call and reuses it afterwards; every other method here
	 * reaches the database through this.
	 */
	public static DbHelper getDatabase() {
		if (database == null) {
			database = DbHelper.create(AppContext.get(),"authorbook.db",1,new AuthorBookDbCallback());
		}
		return database;
	}

	/**
	 * 判断图书是否已存在
	 */
	public static boolean existsById(long bookId) {
		return findBookById(bookId) != null;
	}

	/**
	 * 通过ID获取图书信息
	 */
	public static AuthorBook findBookById(long bookId) {
		try {
			return getDatabase().findById(AuthorBook.class,bookId);
		} catch (OrmException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static AuthorBook findBookByIdString(String paramString) {
		// Only non-empty, all-digit text is parsed, so "123" looks up id 123, while "12a" or ""
		// returns null without a query.
		if (!TextUtils.isEmpty(paramString) && TextUtils.isDigitsOnly(paramString)) {
			long l = Long.parseLong(paramString, 10);
			return findBookById(l);
		}
		return null;
	}

	/**
	 * 保存图书到数据库（如果已存在则更新）
	 */
	public static boolean saveBook(AuthorBook book) {
		book.setCreateTime(System.currentTimeMillis());
		AuthorBook existingBook = findBookById(book.getBookId());
		try {
			// A failed lookup also comes back as null, so that case takes the insert path.
			if (existingBook != null) {
				getDatabase().update(book);
				return true;
			} else {
                book.setUpdateTime(System.currentTimeMillis());
                getDatabase().save(book);
                return true;
			}
		} catch (OrmException e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * 从Bean_Book转换并保存
	 */
	public static boolean saveFromBean(Bean_Book bean) {
		AuthorBook book = BookConverter.toAuthorBook(bean);
		if (book != null) {
			return saveBook(book);
		}
		return false;
	}

}
