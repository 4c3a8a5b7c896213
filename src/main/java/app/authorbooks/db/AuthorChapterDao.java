/*
 * Persists chapters in a separate authorchapters.db and answers per-book queries over them.
 * upsertChapter stamps the time and picks update or insert from a lookup by chapter id, while
 * saveChapterSafely leaves that choice to the ORM's saveOrUpdate. The two list queries split one
 * book's chapters on the hasdelete flag, so each stored chapter appears in exactly one of them.
 * ORM errors are printed and mapped to false, null or an empty list.
 */
package app.authorbooks.db;

import java.util.ArrayList;
import java.util.List;

import app.framework.core.app.AppContext;
import app.orm.core.DbHelper;
import app.orm.core.db.query.QueryBuilder;
import app.orm.core.error.OrmException;
import app.authorbooks.model.AuthorChapter;

public class AuthorChapterDao {
    public static DbHelper database = null;
    /**
     * Registered as the upgrade listener but does nothing; the database is opened at version 1.
     */
    public static class AuthorChapterDbCallback implements DbHelper.UpgradeListener {
        @Override
        public void onUpgrade(DbHelper db, int oldVersion, int newVersion) {
        }
    }

    public static DbHelper getDatabase() {
        if (database == null) {
            database = DbHelper.create(
                    AppContext.get(),
                    "authorchapters.db",
                    1,
                    new AuthorChapterDbCallback()
            );
        }
        return database;
    }


    /** 保存/更新章节 */
    public static boolean upsertChapter(AuthorChapter entity) {
        // Stored in whole seconds, unlike the millisecond stamps in AuthorBookDao: 123456 ms
        // becomes 123.
        entity.setUpdateTime(System.currentTimeMillis()/1000);

        AuthorChapter old = findChapterById(entity.getChapterId());
        try {
            if (old != null) {
                getDatabase().update(entity);
                return  true;
            } else {
                getDatabase().save(entity);
                return true;
            }
        } catch (OrmException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 通过主键 id 查找 */
    public static AuthorChapter findChapterById(Long id) {
        try {
            return getDatabase().findById(AuthorChapter.class,id);
        } catch (OrmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveChapterSafely(AuthorChapter chapter) {
        try {
            // Unlike upsertChapter, this keeps whatever updateTime the caller set and reports no
            // result.
            getDatabase().saveOrUpdate(chapter);
        } catch (OrmException e) {
            e.printStackTrace();
        }
    }
    /** 查询所有已删除的章节，按更新时间倒序排列 */
    public static List<AuthorChapter> findDeletedChapters(String paramInt) {
        try {
            DbHelper db = getDatabase();
            QueryBuilder query = QueryBuilder.from(AuthorChapter.class);
            query.where("hasdelete", "=", true);
            // The book id is compared as text, matching the String bookid column.
            query.and("bookid", "=", paramInt);
            query.orderBy("updatetime", true);
            return db.findAll(query);
        } catch (OrmException e) {
            e.printStackTrace();
            // On error callers get an empty list, so they can iterate without a null check.
            return new ArrayList<>();
        }
    }

    /** 查询未删除的章节，按更新时间倒序排列 */
    public static List<AuthorChapter> findChapters(String paramInt) {
        try {
            DbHelper db = getDatabase();
            QueryBuilder query = QueryBuilder.from(AuthorChapter.class);
            query.where("bookid", "=", paramInt);
            query.and("hasdelete", "=", false);
            query.orderBy("updatetime", true);
            return db.findAll(query);
        } catch (OrmException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

}
