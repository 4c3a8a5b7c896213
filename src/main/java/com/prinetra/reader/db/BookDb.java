/*
 * Stores shelf and reading-history records as Nomal_Book rows through one static DbUtils handle,
 * held in the database field and created lazily by getDatabase or openDatabase. getDatabase picks
 * a per-user file name when someone is logged in, so the same static calls reach different files
 * depending on login state at the moment the handle is created. The list queries sort by
 * read_time, and the book_self and book_history flags split the rows into shelf and history views.
 * The two sync methods read through whichever handle is open, drop it, then copy the books into
 * the file getDatabase opens next.
 */
package com.prinetra.reader.db;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.prinetra.commont.dbbean.Nomal_Book;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.set.SetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * Static DAO over a single cached DbUtils handle. Callers must call deleteDb to make
 * getDatabase pick a new file.
 */
public class BookDb {
    /**
     * Every method here shares this field, and deleteDb is the only method here that resets it.
     * Nothing is synchronized, so whichever of getDatabase or openDatabase runs first while it is
     * null decides which file it points to.
     */
    public static DbUtils database;

    /**
     * Books with a negative id also get their local-cover record removed. The DbUtils call on the
     * next line deletes this book's row.
     */
    public static void delNomalBook(Nomal_Book book) {
        try {
            if (book.getBookid() < 0) {
                LocalBookDb.delLocalBookCover(book);
            }
            // A DbException here is only printed. A local cover record removed above stays removed
            // even if this delete fails.
            getDatabase().delete(book);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * This only drops the reference so the next access opens a new handle; no close call is made
     * here.
     */
    public static void deleteDb() {
        if (database != null) {
            database = null;
        }
    }

    /**
     * Returns every row, whatever its book_self and book_history flags are. Only a DbException
     * becomes an empty list; the value from findAll is passed through as is, and the sync methods
     * test that value for null.
     */
    public static List<Nomal_Book> getAllBooks() {
        try {
            final DbUtils db = getDatabase();
            Selector query = Selector.from(Nomal_Book.class);
            query.orderBy("read_time", true);

            return db.findAll(query);
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static List<Nomal_Book> getAllNomalBooks() {
        try {
            final DbUtils db = getDatabase();
            Selector query = Selector.from(Nomal_Book.class);
            // Shelf books are the rows whose book_self column equals 1. The value is passed as the
            // string "1".
            query.where("book_self", "=", "1");
            query.orderBy("read_time", true);

            return db.findAll(query);
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static List<Nomal_Book> getAllNomalHistoryBooks() {
        try {
            final DbUtils db = getDatabase();
            Selector query = Selector.from(Nomal_Book.class);
            // History books are the rows whose book_history column equals 1.
            query.where("book_history", "=", "1");
            query.orderBy("read_time", true);

            return db.findAll(query);
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    // 已登录时按用户区分数据库文件
    public static DbUtils getDatabase() {
        // The file name is chosen only when the handle is created. A later login or logout has no
        // effect until deleteDb clears the cached handle.
        if (database == null) {
            String name="tr_mybook1.db";
            Context context = CommontUtil.getGlobeContext();
            if (SetUtils.getInstance().isLogin() &&
                    SetUtils.getInstance().getlogin() != null) {
                // Example: user id 42 gives the file "42tr_mybook1.db". When logged out, or when
                // getlogin() is null, the shared "tr_mybook1.db" is used.
                name = SetUtils.getInstance().getlogin().getUserid() + name;
            }
            // Schema version 1, paired with an UpgradeListener whose onUpgrade does nothing.
            database = DbUtils
                    .create(context,
                            name, 1,
                            new UpgradeListener());
        }
        return database;
    }

    /**
     * Looks the row up by primary key. A DbException also yields null, so callers such as isExsit
     * cannot tell a failed lookup from a missing row.
     */
    public static Nomal_Book findBook(long book_id) {
        try {
            return getDatabase().findById(Nomal_Book.class,
                    book_id);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Nomal_Book getNomal_Book(String book_id) {
        // Only digit strings are parsed, with a leading "-" for local books (BookCover gives them
        // negative ids); anything else gives null. A null id throws on trim, and a digit string
        // too long for a long makes parseLong throw.
        String id = book_id.trim();
        String digits = id.startsWith("-") ? id.substring(1) : id;
        if (digits.length() > 0 && TextUtils.isDigitsOnly(digits)) {
            // The trimmed string is parsed with its sign, so "-12" looks up book -12 and " 34 "
            // looks up 34. A lone "-" leaves no digits and returns null.
            return findBook(Long.parseLong(id));
        } else {
            return null;
        }
    }

    public static List<Nomal_Book> getBooksByReadTime() {
        try {
            // This always opens the plain, non-user file, but only if no handle is cached yet.
            // Otherwise it returns whichever database is already open.
            final DbUtils db = openDatabase();
            Selector query = Selector.from(Nomal_Book.class);
            query.orderBy("read_time", true);
            return db.findAll(query);

        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Unlike getDatabase, this ignores login state and always names the shared file.
     */
    public static DbUtils openDatabase() {
        if (database == null) {
            database = DbUtils
                    .create(CommontUtil.getGlobeContext(),
                            "tr_mybook1.db", 1,
                            new UpgradeListener());
        }
        return database;
    }

    /**
     * Upsert keyed on bookid: an existing row is updated with favtetime left as the passed object
     * holds it, otherwise a new row is saved. A failing lookup counts as a missing row and leads
     * to save. Returns false only when the write itself throws.
     */
    public static boolean insertNomalBook(Nomal_Book book) {
        // read_time is set on every save; favtetime is set only on first insert.
        book.setRead_time(System.currentTimeMillis());

        Nomal_Book book2 = findBook(book.getBookid());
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

    public static boolean isExsit(long book_id) {
        return findBook(book_id) != null;
    }

    public static boolean isExsit(String book_id) {
        return getNomal_Book(book_id) != null;
    }

    /**
     * Runs the lookup twice. The book counts as on the shelf only when book_self is exactly 1.
     */
    public static boolean isExsitSelf(String book_id) {
        return (getNomal_Book(book_id) != null && getNomal_Book(book_id).getBook_self() == 1);
    }

    /**
     * onUpgrade is empty, and every create call passes version 1.
     */
    public static class UpgradeListener implements DbUtils.DbUpgradeListener {

        public UpgradeListener() {

        }

        @Override
        public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        }
    }

    // 同步数据库的书
    public static void isOldWriteToNew() {
        // The books are read before the handle is dropped, so they can come from the shared file
        // and then be written into the logged-in user's file. The copy only happens when
        // getAllBooks returns null.
        List<Nomal_Book> books = getBooksByReadTime();
        // After the handle is dropped, the getAllBooks call below goes through getDatabase, which
        // opens the logged-in user's file.
        deleteDb();
        // When nobody is logged in nothing is copied, and the handle stays cleared so the next
        // access reopens it.
        if (SetUtils.getInstance().isLogin()) {
            if (BookDb.getAllBooks() == null) {
                if (books != null && books.size() != 0) {
                    // The list is ordered by read_time with the second argument true, then
                    // reversed, so the books are saved in the opposite order. insertNomalBook stamps a
                    // fresh read_time on each one, so the save order becomes the new read_time
                    // order.
                    Collections.reverse(books);
                    for (int i = 0; i < books.size(); i++) {
                        Nomal_Book book = books.get(i);
                        BookDb.insertNomalBook(book);
                    }
                }
            }

        }
    }

    // 同步数据库的书
    public static void syncBooksForward() {
        // Same as syncBooks, but without reversing the list and without the empty-list check.
        List<Nomal_Book> books = getBooksByReadTime();
        deleteDb();
        if (SetUtils.getInstance().isLogin()) {
            if (BookDb.getAllBooks() == null) {
                // An empty list just runs no iterations. Books are saved in the order the list
                // came in, and each gets a fresh read_time, so that order becomes the new
                // read_time order.
                if (books != null) {
                    for (int i = 0; i < books.size(); i++) {
                        Nomal_Book book = books.get(i);
                        BookDb.insertNomalBook(book);
                    }
                }
            }

        }
    }
}
