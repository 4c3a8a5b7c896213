/*
 * Exercises the store tab of the main activity against the stub site. It finds tappable views by
 * walking the laid-out list, and it judges where a tap leads by the type of the next started
 * activity's intent. storeList is the shared first step: it switches to the store tab, waits for
 * the blocks to load and forces a layout, so the rows exist as child views for the search helpers.
 * The last test starts a larger catalogue and loads further pages through the home fragment.
 */
package com.prinetra.fm.store;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.prinetra.StubSite;
import com.prinetra.fm.WL_Main;
import com.prinetra.main.WL_MainActivity;
import com.prinetra.mainapp.R;

import org.elrivex.mini.utils.IntentUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import stubserver.StubServer;

/** Store home (书城 tab): its blocks from the site; a tile opens the book page, "more" its list. */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();


    @Before
    public void setUp() {
        StubSite.server();
    }

    /** The first view with this id, under view, that answers a tap. */
    private static View firstTile(View view, int id) {
        // The search is depth-first with children in order, so the first match in layout order
        // wins. A view with the right id but no click listener is passed over, and its children
        // are still searched.
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View tile = firstTile(((ViewGroup) view).getChildAt(i), id);
                if (tile != null) {
                    return tile;
                }
            }
        }
        return null;
    }

    /** The shown icon whose label reads label. */
    private static View icon(View view, String label) {
        // The text must match the label and be shown, and its parent must take taps; the parent is
        // returned. A hidden copy of the same label is skipped.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())
                && ((View) view.getParent()).hasOnClickListeners() && view.isShown()) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = icon(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WL_Main home(WL_MainActivity main) {
        WL_Main home = null;
        // The loop keeps the last WL_Main it finds, and leaves null when the fragment manager
        // holds none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WL_Main) {
                home = (WL_Main) f;
            }
        }
        return home;
    }

    /** The 书城 tab's list, its blocks from the site laid out. */
    private static ListView storeList(WL_MainActivity main) {
        main.findViewById(R.id.aa_main_cate).performClick();
        final ListView list = (ListView) home(main).getView().findViewById(R.id.wf_pulllistview);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // More than four rows is taken to mean the blocks have arrived from the site.
                return list.getAdapter() != null && list.getAdapter().getCount() > 4;
            }
        });

        // A ListView builds its row views only on layout. A 480 by 4000 pixel box lets the store
        // rows be built as children that the search helpers can reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void homeBlocksOpenBookAndList() {
        WL_MainActivity main = Robolectric.buildActivity(WL_MainActivity.class).setup().get();
        ListView list = storeList(main);
        firstTile(list, R.id.find_up_pic).performClick();
        Intent book = Shadows.shadowOf(main).getNextStartedActivity();
        // The tile and "more" taps are judged only by the type carried in the started intent.
        assertEquals(1, IntentUtils.getType(book));

        firstTile(list, R.id.inner_more_novel).performClick();
        Intent more = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(10, IntentUtils.getType(more));
        // The list intent must carry more than a single extra.
        assertTrue(more.getExtras().size() > 1);
    }

    @Test
    public void iconsOpenThePagesTheirLabelsName() {
        WL_MainActivity main = Robolectric.buildActivity(WL_MainActivity.class).setup().get();
        ListView list = storeList(main);
        String[] labels = {"分类", "完本", "会员", "充值"};
        // a guest is sent to log in for 会员 and 充值
        int[][] pages = {{64, 63, 3, 3}, {64, 63, 32, 11}};
        for (int pass = 0; pass < 2; pass++) {
            if (pass == 1) {
                StubSite.login("reader01", "pass123");
            }
            for (int i = 0; i < labels.length; i++) {
                icon(list, labels[i]).performClick();
                assertEquals(labels[i], pages[pass][i], IntentUtils.getType(Shadows.shadowOf(main).getNextStartedActivity()));
            }
        }
    }

    @Test
    public void announcementHoldsOneLinePerItemAfterARebind() {
        WL_MainActivity main = Robolectric.buildActivity(WL_MainActivity.class).setup().get();
        ListView list = storeList(main);
        // The list may wrap its adapter for headers, so notifyDataSetChanged is called on the
        // inner BaseAdapter. The layout that follows rebinds the rows.
        ListAdapter rows = list.getAdapter();
        if (rows instanceof HeaderViewListAdapter) {
            rows = ((HeaderViewListAdapter) rows).getWrappedAdapter();
        }
        ((BaseAdapter) rows).notifyDataSetChanged();
        list.layout(0, 0, 480, 4000);

        ViewFlipper notice = (ViewFlipper) list.findViewById(R.id.nomal_gonggao_main);
        // There must be exactly two lines after the rebind, so a rebind must not add the items to
        // the flipper a second time.
        assertEquals(2, notice.getChildCount());
        assertEquals("新书《星河旅人》连载中", ((TextView) notice.getChildAt(0)).getText().toString());
        assertEquals("限时免费专区上线", ((TextView) notice.getChildAt(1)).getText().toString());
    }

    /**
     * A list of several pages (35 books, 14 a page): its first page still carries the subscribe
     * header, and its short last page shows the seven books it has.
     */
    @Test
    public void listOfSeveralPagesShowsItsFirstAndLastPage() throws Exception {
        // The catalogue is started before the activity is built and stopped in finally, even when
        // an assertion fails.
        StubServer big = BigCatalogue.start();
        try {
            WL_MainActivity main = Robolectric.buildActivity(WL_MainActivity.class).setup().get();
            ListView list = storeList(main);
            assertEquals(View.VISIBLE, list.findViewById(R.id.find_subscribe_layout).getVisibility());

            // Two more loads bring pages 2 and 3, and each is given a 1500 settle before the next.
            for (int page = 2; page <= 3; page++) {
                home(main).onLoadMore();
                StorePages.settle(1500);
            }
            View last = null;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each row is built afresh with no recycled view, and the loop keeps the last row
                // that has a subscribe item.
                View row = list.getAdapter().getView(i, null, list);
                if (row != null && row.findViewById(R.id.item_subscribe_list_layout_one) != null) {
                    last = row;
                }
            }
            // 35 books at 14 a page leave 14, 14 and 7, so the last row shows slot seven and hides
            // slot eight.
            assertEquals(View.VISIBLE, last.findViewById(R.id.item_subscribe_list_layout_seven).getVisibility());
            assertEquals(View.GONE, last.findViewById(R.id.item_subscribe_list_layout_eight).getVisibility());
        } finally {
            BigCatalogue.stop(big);
        }
    }
}
