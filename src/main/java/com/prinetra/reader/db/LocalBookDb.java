/*
 * Keeps Local_Book records for local books in "local_mybook.db" through a lazily created static
 * DbUtils handle, separate from BookDb's. saveLocalBook is an upsert keyed on bookid that
 * refreshes read_time. insertLocalBook converts a Bean_Book through BookCover before saving, and
 * delLocalBookCover is what BookDb calls when a book with a negative id is deleted. A DbException
 * during a lookup shows up as null, the same as a missing record.
 */
package com.prinetra.reader.db;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Local_Book;
import com.prinetra.commont.dbbean.Nomal_Book;

import com.nostra13.universalimageloader.commont.CommontUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Separate DbUtils store for local books in its own file, shared by all users.
 */
public class LocalBookDb {
    /**
     * No method here resets this field, so once it is created every call uses the same handle.
     */
    public static DbUtils database;

    /**
     * Despite the name, this removes the Local_Book record whose id equals the book's image field.
     * It does not save anything.
     */
    public static void delLocalBookCover(Nomal_Book book) {
        try {
            // The Local_Book key is the Nomal_Book's bookimage value. isExsit and getLocalBook
            // each look it up, so the record is fetched twice before the delete.
            if (LocalBookDb.isExsit(book.getBookimage())) {
                LocalBookDb.getDatabase().delete(LocalBookDb.getLocalBook(book.getBookimage()));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<Local_Book> getLocalBooks() {
        try {
            final DbUtils db = LocalBookDb.getDatabase();
            Selector query = Selector.from(Local_Book.class);
            // Ordered by read_time with the second argument true. findAll's result is returned as
            // is; only a DbException becomes an empty list.
            query.orderBy("read_time", true);

            return db.findAll(query);
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static DbUtils getDatabase() {
        if (database == null) {
            String name = "local_mybook.db";

            database = DbUtils
                    .create(CommontUtil.getGlobeContext(),
                            name, 1,
                            new LocalUpgradeListener());
        }
        return database;
    }

    public static Local_Book getLocalBook(String book_id) {
        try {
            // The key is a String here, unlike BookDb, which looks books up by long id.
            return getDatabase().findById(Local_Book.class,
                    book_id);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts a Bean_Book and saves it. It returns false when the conversion yields null.
     */
    public static boolean insertLocalBook(Bean_Book book) {
        Local_Book dbbean = BookCover.coverToLocal_Book(book);
        if (dbbean != null) {
            return saveLocalBook(dbbean);
        }
        return false;
    }

    public static boolean saveLocalBook(Local_Book book) {
        // read_time is refreshed on every save; favtetime is set only when the record is new.
        book.setRead_time(System.currentTimeMillis());

        // A failed lookup returns null and so leads to save instead of update.
        Local_Book book2 = getLocalBook(book.getBookid());
        try {
            if (book2 != null) {
                getDatabase().update(book);
            } else {
                book.setFavtetime(System.currentTimeMillis());
                getDatabase().save(book);
            }
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isExsit(String book_id) {

        return getLocalBook(book_id) != null;
    }

    /**
     * onUpgrade is empty, and create passes version 1.
     */
    public static class LocalUpgradeListener implements DbUtils.DbUpgradeListener {

        public LocalUpgradeListener() {

        }

        @Override
        public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        }
    }

}
