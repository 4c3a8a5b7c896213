/*
 * Tests the shelf tab of WL_MainActivity and the reading history page against the local BookDb,
 * with the stub site serving book pages and update checks. Before each test the stub is started
 * and BookDb is wiped. Books then reach the shelf through their site page, or are inserted as
 * Nomal_Book rows with the shelf or history flag set. The shelf and list are measured and laid out
 * by hand before their children are read, so the children match the current adapter data. rows()
 * counts adapter items without header and footer views.
 */
package com.prinetra.fm;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.prinetra.StubSite;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.fm.popup.SelfLongTouchPopup;
import com.prinetra.main.WL_MainActivity;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.reader.WL_Reader;
import com.prinetra.reader.db.BookCover;
import com.prinetra.reader.db.BookDb;

import org.elrivex.mini.utils.IntentUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user's own books: the shelf tab and the reading history. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();


    @Before
    public void setUp() {
        StubSite.server();
        // Wiping the DB keeps books saved by earlier tests in the same process out of the shelf
        // and the history.
        BookDb.deleteDb();
    }

    private static WL_NomalActivity page(int key, String... extras) {
        return StubSite.page(key, extras);
    }

    private static void addOnBookPage(String id) {
        // The collect button becomes shown only after the book page has loaded from the stub.
        // isShown also needs every ancestor to be visible.
        WL_NomalActivity book = page(Wf_FmManager.TR_BOOKINFOS, "key_bookid", id);
        final View add = book.findViewById(R.id.tr_book_collect);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return add.isShown();
            }
        });
        add.performClick();
    }

    /**
     * Reads only the children that are attached. Children without a name view are skipped, and
     * each name is followed by a comma.
     */
    private static String names(RecyclerView shelf) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < shelf.getChildCount(); i++) {
            View name = shelf.getChildAt(i).findViewById(R.id.aa_self_tiled_name);
            if (name != null) {
                out.append(((android.widget.TextView) name).getText()).append(',');
            }
        }
        return out.toString();
    }

    @Test
    public void bookAddedOnItsPageShowsOnTheShelfAndLongPressDeletesOnlyIt() throws Exception {
        addOnBookPage("1005");
        addOnBookPage("1004");
        WL_MainActivity main = Robolectric.buildActivity(WL_MainActivity.class).setup().get();
        RecyclerView shelf = (RecyclerView) main.findViewById(R.id.bookshelf_recycler);
        String shown = names(shelf);
        // The names come from the stub's data for books 1005 and 1004.
        assertTrue(shown, shown.contains("校园晴空") && shown.contains("青石巷"));

        View item = null;
        for (int i = 0; i < shelf.getChildCount(); i++) {
            View name = shelf.getChildAt(i).findViewById(R.id.aa_self_tiled_name);
            // contentEquals compares the string with the CharSequence the TextView returns.
            if (name != null && "校园晴空".contentEquals(((android.widget.TextView) name).getText())) {
                item = shelf.getChildAt(i);
            }
        }
        item.performLongClick();
        // Expects the shelf fragment to be first in the fragment manager. The long-press popup is
        // read from its private field.
        WL_Bookshelf tab = (WL_Bookshelf) main.getSupportFragmentManager().getFragments().get(0);
        Field f = WL_Bookshelf.class.getDeclaredField("selfLongTouchPopup");
        f.setAccessible(true);
        SelfLongTouchPopup popup = (SelfLongTouchPopup) f.get(tab);
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.delete).performClick();

        // Only the long-pressed book leaves the shelf, and the other one stays.
        assertFalse(BookDb.isExsitSelf("1005"));
        assertTrue(BookDb.isExsitSelf("1004"));
        // measure(0, 0) passes UNSPECIFIED specs, and layout to 480×800 makes the RecyclerView lay
        // out children again after the delete.
        shelf.measure(0, 0);
        shelf.layout(0, 0, 480, 800);
        shown = names(shelf);
        assertFalse(shown, shown.contains("校园晴空"));
        assertTrue(shown, shown.contains("青石巷"));
    }

    @Test
    public void editModeSelectsAllAndDeletesThroughTheBottomBar() {
        for (String id : new String[] {"1001", "1004"}) {
            Bean_Book bean = new Bean_Book();
            bean.setNovelid(id);
            Nomal_Book book = BookCover.coverToNomalBook(bean);
            // A book with only its id set, marked as on the shelf.
            book.setBook_self(1);
            BookDb.insertNomalBook(book);
        }
        WL_MainActivity main = Robolectric.buildActivity(WL_MainActivity.class).setup().get();
        View delete = main.findViewById(R.id.aa_self_alter_bottom_new);
        // The bottom delete bar is hidden until bookshelf_more turns on edit mode.
        // bookshelf_choose selects all books, and the dialog commit confirms the delete.
        assertEquals(View.GONE, delete.getVisibility());
        main.findViewById(R.id.bookshelf_more).performClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        main.findViewById(R.id.bookshelf_choose).performClick();
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.xm_dialog_commit).performClick();
        assertTrue(BookDb.getAllNomalBooks().isEmpty());
    }

    @Test
    public void newerChapterOnTheSiteShowsTheUpdateMark() {
        Bean_Book old = new Bean_Book();
        old.setNovelid("1001");
        old.setBookname("星河旅人");
        Nomal_Book book = BookCover.coverToNomalBook(old);
        book.setBook_self(1);
        // An update time far in the past, so the site's latest chapter counts as newer.
        book.setUpdatetime(1000L);
        BookDb.insertNomalBook(book);

        ActivityController<WL_MainActivity> controller = Robolectric.buildActivity(WL_MainActivity.class).setup();
        // Startup checks the site in the background and stores the update flag in BookDb, so the
        // test polls the DB.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return BookDb.getNomal_Book("1001").isHasupdata();
            }
        });
        // Pause and resume make the shelf read the DB again with the flag set.
        controller.pause().resume();
        RecyclerView shelf = (RecyclerView) controller.get().findViewById(R.id.bookshelf_recycler);
        shelf.measure(0, 0);
        shelf.layout(0, 0, 480, 800);
        View mark = shelf.getChildAt(1).findViewById(R.id.aa_self_tiled_update);
        assertEquals(View.VISIBLE, mark.getVisibility());
    }

    /** 青石巷 in the reading history, as the reader leaves it. */
    private static void readHistoryBook() {
        Bean_Book read = new Bean_Book();
        read.setNovelid("1004");
        read.setBookname("青石巷");
        Nomal_Book book = BookCover.coverToNomalBook(read);
        // Marked as history only, not as on the shelf.
        book.setBook_history(1);
        BookDb.insertNomalBook(book);
    }

    @Test
    public void historyListsWhatWasReadAndClearEmptiesIt() {
        readHistoryBook();

        // Key 22 with a title extra is the history page. The next test opens it through
        // Wf_FmManager.ZZ_READHISTORY.
        WL_NomalActivity history = page(22, "key_title", "阅读历史");
        final ListView list = (ListView) history.findViewById(R.id.wf_pulllistview);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 1;
            }
        });
        assertEquals(1, rows(list));

        // The right nav icon asks to clear the history, and the dialog commit confirms.
        history.findViewById(R.id.zz_nav_right_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.xm_dialog_commit).performClick();
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 0;
            }
        });
        // After clearing, the DB may return null or an empty list, and both are accepted.
        assertTrue(BookDb.getAllNomalHistoryBooks() == null || BookDb.getAllNomalHistoryBooks().isEmpty());
        assertEquals(0, rows(list));
    }

    @Test
    public void historySurvivesAReturnFromTheReader() {
        readHistoryBook();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        IntentUtils.setSubActivityType(intent, Wf_FmManager.ZZ_READHISTORY);
        ActivityController<WL_NomalActivity> history = Robolectric.buildActivity(WL_NomalActivity.class, intent).setup();
        final ListView list = (ListView) history.get().findViewById(R.id.wf_pulllistview);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 1;
            }
        });
        // The list is laid out so findViewById can reach the row's child views.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        list.findViewById(R.id.nomal_contain_inner).performClick();
        Intent reader = Shadows.shadowOf(history.get()).getNextStartedActivity();
        assertEquals(WL_Reader.class.getName(), reader.getComponent().getClassName());
        // Runs the lifecycle back to the foreground as a return from the reader does. The list
        // must still show the book afterwards.
        history.pause().stop().restart().start().resume();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("青石巷", ((android.widget.TextView) list.findViewById(R.id.nomal_title)).getText().toString());
    }

    private static int rows(ListView list) {
        // With headers or footers, ListView wraps the adapter, and the wrapper counts them. For
        // example, 3 items with 1 header and 1 footer give 1 row.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
