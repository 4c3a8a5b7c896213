/*
 * Exercises the search page hosted in Zz_NomalActivity against stub sites. The first test reads
 * the hot-key tags, shuffles them, runs one search with a hit and one with none, and checks the
 * search history kept in shared preferences and shown under the box. The second test uses a larger
 * catalogue and pages the results by pulling up until the site stops. search, awaitBooks and tags
 * all read the act and list fields, so each test sets both before calling them.
 */
package com.prinetra.fm.store;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.Zz_NomalActivity;
import com.prinetra.mainapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Search (7, in Zz_NomalActivity): hot keys and shuffle, typed search, no hit, paging, history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    /**
     * The ten hot keys the site serves; the page shows eight at a time, so a shuffle must pick
     * eight of these ten.
     */
    static final List<String> HOT = Arrays.asList("星河", "总裁", "重生", "青石巷", "Lantern", "Ferry", "剑", "Orchard", "校园", "Salt");

    private Zz_NomalActivity act;
    private ListView list;

    private void search(String key) {
        ((EditText) act.findViewById(R.id.nomal_search_edit)).setText(key);
        act.findViewById(R.id.nomal_search).performClick();
    }

    /**
     * Waits for the list to be shown and to hold exactly count books, counted from adapter items
     * rather than laid-out rows, then asserts, since until returns without error on timeout.
     */
    private void awaitBooks(final int count) {
        StorePages.until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getVisibility() == View.VISIBLE && StorePages.books(list).size() == count;
            }
        });
        assertEquals(count, StorePages.books(list).size());
    }

    /**
     * Id 0 makes texts collect every shown TextView under the flow layout, so a hidden layout
     * reads as an empty list.
     */
    private List<String> tags(int flowId) {
        return StorePages.texts(act.findViewById(flowId), 0);
    }

    @Test
    public void hotKeysSearchNoHitAndHistory() {
        StorePages.site();
        act = StorePages.open(Zz_NomalActivity.class, Wf_FmManager.TR_SEARCH, null);
        list = (ListView) act.findViewById(R.id.wf_pulllistview);
        StorePages.until(new Callable<Boolean>() {
            public Boolean call() {
                return tags(R.id.aa_search_hotword_flowlayout).size() == 8;
            }
        });
        List<String> hot = tags(R.id.aa_search_hotword_flowlayout);
        assertEquals(HOT.subList(0, 8), hot);
        // The shuffled eight must stay within HOT but differ from the first eight in order or
        // content.
        act.findViewById(R.id.aa_reseach_refresh).performClick();
        List<String> shuffled = tags(R.id.aa_search_hotword_flowlayout);
        assertEquals(8, shuffled.size());
        assertTrue(HOT.containsAll(shuffled));
        assertNotEquals(hot, shuffled);

        search("Night");
        awaitBooks(1);
        assertEquals(Arrays.asList("Night Ferry"), StorePages.books(list));
        // The first child after the list's header views is the first book row; the tap goes to its
        // nomal_contain_inner view.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.nomal_contain_inner).performClick();
        Intent bookPage = StorePages.started(act, Wf_FmManager.TR_BOOKINFOS);
        assertEquals("1009", bookPage.getStringExtra(Wf_IntentManager.KEY_BOOKID));

        search("没有这本书");
        StorePages.until(new Callable<Boolean>() {
            public Boolean call() {
                return act.findViewById(R.id.aa_search_noresult).isShown();
            }
        });
        // With no hit the result list is hidden, not just emptied.
        assertEquals(View.GONE, list.getVisibility());

        // both keys are kept, newest last, and shown when typing again
        SharedPreferences prefs = act.getSharedPreferences("EnvironDataList", Context.MODE_PRIVATE);
        // EnvironNums counts the stored keys: one per search, whether or not it found books.
        assertEquals(2, prefs.getInt("EnvironNums", 0));
        ((EditText) act.findViewById(R.id.nomal_search_edit)).setText("");
        assertEquals(Arrays.asList("Night", "没有这本书"), tags(R.id.aa_search_history_flowlayout));
        // Deleting the history resets the count to 0 and leaves no shown history tag.
        act.findViewById(R.id.aa_search_delete_hislist).performClick();
        assertEquals(0, prefs.getInt("EnvironNums", 0));
        assertTrue(tags(R.id.aa_search_history_flowlayout).isEmpty());
    }

    @Test
    public void resultsPageUntilTheSiteSaysNoMore() throws Exception {
        StubServer big = BigCatalogue.start();
        try {
            act = StorePages.open(Zz_NomalActivity.class, Wf_FmManager.TR_SEARCH, null);
            list = (ListView) act.findViewById(R.id.wf_pulllistview);
            search("Harbor");
            // Each pull-up asks for the next page of ten: 10 books, then 20, then up to
            // BigCatalogue.EXTRA, whose last item is Harbor Tales 25.
            awaitBooks(10);
            StorePages.pullUp(list);
            awaitBooks(20);
            StorePages.pullUp(list);
            awaitBooks(BigCatalogue.EXTRA);
            assertEquals("Harbor Tales 25", StorePages.books(list).get(BigCatalogue.EXTRA - 1));
            // page 4 answers -400: the list stays as it is and pulling loads nothing more
            StorePages.pullUp(list);
            // Half a second lets any request started by the pull come back before the count is
            // checked; the second pull shows the stop still holds after the refused page.
            StorePages.settle(500);
            StorePages.pullUp(list);
            StorePages.settle(500);
            assertEquals(BigCatalogue.EXTRA, StorePages.books(list).size());
        } finally {
            // Stopped in finally so a failed assertion does not leave the catalogue server running
            // for later tests.
            BigCatalogue.stop(big);
        }
    }
}
