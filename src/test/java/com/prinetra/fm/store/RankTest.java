/*
 * Drives the rank page in a Robolectric activity against the stub site. The test waits for the
 * server's tabs and book list and checks the tab labels. It then switches the period and the tab,
 * checking the new top book after each switch, and finally taps the top row and reads the book id
 * from the intent the page started. Every change of list arrives asynchronously, so each switch is
 * followed by awaitTop, which polls the main looper.
 */
package com.prinetra.fm.store;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Rank (31): tabs from the server, month / all lists, a book opens the book page. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();


    /**
     * Polls until the first shown title equals name, then asserts it again: until gives up
     * silently after ten seconds, and only the assertion turns a timeout into a failure that names
     * the expected book.
     */
    private static void awaitTop(final RecyclerView books, final String name) {
        StorePages.until(new Callable<Boolean>() {
            public Boolean call() {
                List<String> titles = StorePages.texts(books, R.id.nomal_title);
                return !titles.isEmpty() && titles.get(0).equals(name);
            }
        });
        assertEquals(name, StorePages.texts(books, R.id.nomal_title).get(0));
    }

    @Test
    public void tabsAndPeriodsChangeTheList() {
        StorePages.site();
        WL_NomalActivity act = StorePages.open(Wf_FmManager.WL_RANK, null);
        RecyclerView tabs = (RecyclerView) act.findViewById(R.id.wl_id_rank_list);
        RecyclerView books = (RecyclerView) act.findViewById(R.id.wl_id_rank_booklist);

        // 点击榜, this month: most clicks this month first
        awaitTop(books, "星河旅人");
        assertEquals(Arrays.asList("点击榜", "月票榜", "人气榜", "打赏榜", "字数榜", "更新榜"),
                StorePages.texts(tabs, R.id.wl_rank_listtv));

        act.findViewById(R.id.wl_id_rank_zongbang).performClick();
        awaitTop(books, "总裁的契约");

        // Child 5 is the sixth tab, 更新榜 in the order asserted above; with the period already
        // switched, its top book must be Glass Orchard.
        tabs.getChildAt(5).performClick();
        awaitTop(books, "Glass Orchard");

        // Row 0 is the top book just awaited, so the started book page must carry its id, 1008.
        books.getChildAt(0).performClick();
        Intent bookPage = StorePages.started(act, Wf_FmManager.TR_BOOKINFOS);
        assertEquals("1008", bookPage.getStringExtra(Wf_IntentManager.KEY_BOOKID));
    }
}
