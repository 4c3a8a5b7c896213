/*
 * Stores the author's local chapters in authorchapters.db through xUtils DbUtils, keyed by the
 * local chapter id. getBookDb opens the database once, and every query and write reuses that
 * handle. The two list methods split a book's chapters by the hasdelete flag. Errors are printed
 * and mapped to null, false or an empty list.
 */
package com.prinetra.author.db;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.author.bean.Author_Chapters;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者普通本地章节
 */
public class AuthorChaptersDb {
	private static DbUtils finalDb;
	public static final String user_books_table = "author_chapters";

	public static DbUtils getBookDb() {
		if (finalDb == null) {
			finalDb = DbUtils.create(CommontUtil.getGlobeContext(),
					"authorchapters.db", 1, new UpdataDb());

		}
		return finalDb;
	}

	/**
	 * 根据本地章节id获取章节
	 * @param id
	 * @return
	 */
	public static Author_Chapters getAuthor_Chapters(Long id) {
		try {
			return getBookDb().findById(Author_Chapters.class,id);
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 判断章节是否已存在
	 * 
	 * @param localtid
	 * @return
	 */
	public static boolean isExsit(Long localtid) {
		return getAuthor_Chapters(localtid) != null;
	}

	/**
	 * 插入章节
	 * 
	 * @param chapter
	 * @return
	 */
	public static boolean insertAuthorChapter(Author_Chapters chapter) {
		// Updatetime is kept in whole seconds here, so 1500 ms becomes 1, unlike the millisecond
		// stamps in AuthorBookDb.
		chapter.setUpdatetime(System.currentTimeMillis() / 1000);
		// An existing row for localtid is updated; otherwise the chapter is saved as a new row.
		if (getAuthor_Chapters(chapter.getLocaltid()) != null) {
			try {
				getBookDb().update(chapter);
				return true;
			} catch (DbException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			try {
				getBookDb().save(chapter);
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
	 * 获取所有章节
	 * @param bookid
	 * @return
	 */
	public static List<Author_Chapters> getAllChapters(String bookid) {
		try {
			// Returns only this book's chapters with hasdelete false, ordered by updatetime with
			// the descending flag set.
			return getBookDb().findAll(
					Selector.from(Author_Chapters.class)
							.where("bookid", "=",bookid)
							.and("hasdelete", "=", false)
							.orderBy("updatetime",

							true));
		} catch (DbException e) {
			e.printStackTrace();
			return new ArrayList<Author_Chapters>();
		}
	}
	public static List<Author_Chapters> getAllChapterDelete(String bookid) {
		try {
			// Uses the same book filter and order as getAllChapters, but keeps only rows with
			// hasdelete true.
			return getBookDb().
					findAll(
							Selector.from(Author_Chapters.class)
							.where("hasdelete", "=", true)
							.and("bookid", "=", bookid)
							.orderBy("updatetime",
							true));
		} catch (DbException e) {
			e.printStackTrace();
			return new ArrayList<Author_Chapters>();
		}
	}

	/**
	 * 删除所有章节
	 */
	public static void delAllChapters(String bookid) {
		// Removes only what getAllChapters returns, so rows flagged hasdelete stay. A failed
		// delete is printed and skipped.
		for (Author_Chapters bk : getAllChapters(bookid)) {
			try {
				getBookDb().delete(bk);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 删除章节
	 * @param chapter
	 */
	public static void delChapter(Author_Chapters chapter) {
		try {
			getBookDb().delete(chapter);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 删除书籍章节
	 * @param mChapters
	 */
	public static void delChapters(ArrayList<Author_Chapters> mChapters) {
		for (Author_Chapters chapter : mChapters) {
			try {
				getBookDb().delete(chapter);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
}
