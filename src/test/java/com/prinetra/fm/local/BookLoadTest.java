/*
 * Checks the chapter download page reached from a book page's download button. Each test resets
 * local data in setUp, then opens the book page, presses its download button and opens the started
 * intent as the download page. It waits until that page's chapter list has rows. Free chapters of
 * book 1007 must be written where ReaderChapterProvider finds them. For book 1001, a new reader
 * without balance must be stopped at the VIP chapters, both one by one and when loading all.
 */
package com.prinetra.fm.local;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.customviews.CustomProgressBar;
import com.prinetra.fm.WL_Loading;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.wrap.ReaderChapterProvider;

import org.elrivex.mini.utils.IntentUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Chapter download page (key 19) opened from the book page: free chapters land in the reader's cache; VIP without balance asks to recharge. */
@RunWith(RobolectricTestRunner.class)
public class BookLoadTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Before
    public void setUp() {
        // Runs before every test, so no shelf, cache or login from an earlier test shapes the
        // download state.
        LocalPages.fresh();
    }

    /** The book page of bookId, then its download button: the download page as the app opens it. */
    private static WL_NomalActivity openLoadFromBookPage(String bookId) {
        WL_NomalActivity info = LocalPages.open(Wf_FmManager.TR_BOOKINFOS, "key_bookid", bookId);
        final View shelf = info.findViewById(R.id.tr_book_collect);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shelf.isShown();
            }
        });
        info.findViewById(R.id.tr_to_load).performClick();
        Intent intent = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(Wf_FmManager.ZZ_LOADING, IntentUtils.getType(intent));
        final WL_NomalActivity load = LocalPages.open(intent);
        final ListView list = (ListView) load.findViewById(R.id.chapter_list);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for a non-empty adapter and not just any adapter, so callers can read rows
                // at once.
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        return load;
    }

    @Test
    public void freeBookChaptersAreWrittenForTheReader() {
        WL_NomalActivity load = openLoadFromBookPage("1007");
        final ListView list = (ListView) load.findViewById(R.id.chapter_list);
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(LocalPages.rows(list).startsWith("Chapter 1: The Salt Road\n"));
        final CustomProgressBar bar = (CustomProgressBar) load.findViewById(R.id.aa_chapter_pd);
        // The bar must be in state 101 before any download starts.
        assertEquals(101, bar.getState());

        load.findViewById(R.id.aa_load_all).performClick();
        // The book record is read now; it is only used after the wait, to check where each chapter
        // was written.
        final Nomal_Book book = BookDb.getNomal_Book("1007");
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The download runs in the background, so the bar's state is polled until it
                // reaches 104.
                return bar.getState() == 104;
            }
        });
        assertEquals("下载完成", bar.getText());
        // Loading all also puts the book on the shelf, which setUp had cleared.
        assertTrue(BookDb.isExsitSelf("1007"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Nomal_Chapter chapter = (Nomal_Chapter) list.getAdapter().getItem(i);
            // Each chapter's tid is the assertion message, so a failure names the chapter that was
            // not written.
            assertTrue(chapter.getTid(), ReaderChapterProvider.checkBookChapterOk(book, chapter.getTid()));
        }
    }

    @Test
    public void vipChapterWithoutBalanceAsksToRecharge() {
        // A newly registered reader is used so the account has no balance for VIP chapters.
        LocalPages.registerNewReader();
        WL_NomalActivity load = openLoadFromBookPage("1001");
        ListView list = (ListView) load.findViewById(R.id.chapter_list);
        // 第八章起为 VIP 章节
        Nomal_Chapter vip = (Nomal_Chapter) list.getAdapter().getItem(7);
        assertTrue(vip.isVip());
        // The row is built fresh from the adapter at the same position 7 as the item, and its own
        // load button is clicked.
        View row = list.getAdapter().getView(7, null, list);
        row.findViewById(R.id.load_view).performClick();
        final CustomProgressBar bar = (CustomProgressBar) load.findViewById(R.id.aa_chapter_pd);
        // A single VIP chapter without balance must drive the bar to state 107.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return bar.getState() == 107;
            }
        });
        assertEquals(107, bar.getState());
        // The refused chapter must not have been written for the reader.
        assertFalse(ReaderChapterProvider.checkBookChapterOk(BookDb.getNomal_Book("1001"), vip.getTid()));

        load.findViewById(R.id.aa_load_all).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("余额不足，去充值？", ((TextView) dialog.findViewById(R.id.xm_dialog_title)).getText().toString());
        // Confirming the recharge dialog starts the pay page, read as the next started intent.
        dialog.findViewById(R.id.xm_dialog_commit).performClick();
        Intent pay = Shadows.shadowOf(load).getNextStartedActivity();
        assertEquals(Wf_FmManager.TR_PAY, IntentUtils.getType(pay));
    }

    /** Loading the whole book stops at the first VIP chapter without balance: the thread ends and the bar still asks to recharge. */
    @Test
    public void loadAllStopsAtAVipChapterWithoutBalance() {
        LocalPages.registerNewReader();
        WL_NomalActivity load = openLoadFromBookPage("1001");
        final CustomProgressBar bar = (CustomProgressBar) load.findViewById(R.id.aa_chapter_pd);
        load.findViewById(R.id.aa_load_all).performClick();
        // Long.valueOf is needed because a Long and an Integer of the same value are never equal
        // as map keys; the cast through Object compiles whatever value type the map declares.
        final Thread thread = (Thread) (Object) WL_Loading.map.get(Long.valueOf(1001));
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !thread.isAlive();
            }
        });
        assertFalse(thread.isAlive());
        // The thread may have posted its last UI update just before ending, so the main looper is
        // idled before the state is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(107, bar.getState());
    }
}
