/*
 * Checks five list pages against the stub site, each opened through StorePages by router key with
 * a prepared intent. Helpers read the page title, tap a view inside a given adapter row while
 * allowing for headers and scrolling, and poll until the book names equal an expected list. Two
 * tests use the shared site. The completed-books test uses BigCatalogue for a list long enough to
 * page, and stops it in a finally.
 */
package com.prinetra.fm.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.reader.WL_Reader;
import com.prinetra.set.SetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.Wf_HttpClient;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** Lists: book list (8), topics (24), discounts (27), good books (66), completed books (63). */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();


    private static String title(WL_NomalActivity act) {
        return ((TextView) act.findViewById(R.id.zz_nav_title)).getText().toString();
    }

    /**
     * Converts an adapter row into a child index of the ListView. For example, with one header,
     * row 1 and first visible position 0, the child at index 2 is used. This only works while that
     * row is on screen.
     */
    private static void clickRow(ListView list, int row, int id) {
        list.getChildAt(list.getHeaderViewsCount() + row - list.getFirstVisiblePosition()).findViewById(id).performClick();
    }

    /**
     * Polls until the names match exactly, then asserts, so a timeout reports the list actually
     * shown.
     */
    private static void awaitBooks(final ListView list, final List<String> books) {
        StorePages.until(new Callable<Boolean>() {
            public Boolean call() {
                return StorePages.books(list).equals(books);
            }
        });
        assertEquals(books, StorePages.books(list));
    }

    @Test
    public void bookListTopicsAndDiscounts() {
        StorePages.site();
        Intent love = new Intent();
        love.putExtra(Wf_IntentManager.KEY_LOVETYPE, 1);
        love.putExtra(Wf_IntentManager.KEY_LOVEURL, "novel/list/0_0_0_0_2_8_1");
        // The love type and URL path are handed in as they are; the page builds its request from
        // this path.
        WL_NomalActivity bookList = StorePages.open(Wf_FmManager.TR_BOOKLIST, love);
        ListView list = StorePages.awaitRows(bookList);
        assertEquals(Arrays.asList("总裁的契约", "Night Ferry", "青石巷", "The Lantern Keeper", "Salt and Iron"), StorePages.books(list));
        // The list is moved to its last row and left to settle, so the footer view exists before
        // it is tapped.
        list.setSelection(list.getCount() - 1);
        StorePages.settle(50);
        bookList.findViewById(R.id.xlistview_footer_loadcomp).performClick();
        assertEquals("1", StorePages.started(bookList, Wf_FmManager.TR_BOOKS_MORE).getStringExtra(Wf_IntentManager.KEY_MORESTRING));
        bookList.findViewById(R.id.aa_main_right).performClick();
        // The search page is identified with IntentUtils.getType on the started intent rather than
        // by an extra.
        assertEquals(Wf_FmManager.TR_SEARCH, org.elrivex.mini.utils.IntentUtils.getType(
                Shadows.shadowOf(bookList).getNextStartedActivity()));

        WL_NomalActivity topics = StorePages.open(Wf_FmManager.ZZ_SHOPSPECIAL, null);
        list = StorePages.awaitRows(topics);
        assertEquals(Arrays.asList("Night Ferry", "The Lantern Keeper", "Glass Orchard"), StorePages.books(list));
        // Row 1 of the topics list is "The Lantern Keeper", which the site knows as book 1006.
        clickRow(list, 1, R.id.nomal_contain_inner);
        assertEquals("1006", StorePages.started(topics, Wf_FmManager.TR_BOOKINFOS).getStringExtra(Wf_IntentManager.KEY_BOOKID));

        WL_NomalActivity discounts = StorePages.open(Wf_FmManager.WL_DISCOUNTLIST, null);
        list = StorePages.awaitRows(discounts);
        assertEquals(Arrays.asList("校园晴空", "剑起青州"), StorePages.books(list));
        assertEquals("限时免费", title(discounts));
        // the list's timestamp is kept: the next visit reuses the cached list while it stays the same
        assertEquals("20240520", SetUtils.getInstance().getDiscountTimeStamp());
        assertEquals("特价作品", ((TextView) discounts.findViewById(R.id.discount_price)).getText().toString());
        // Tapping the price button switches to the special-price list. The title checked below
        // does not change.
        discounts.findViewById(R.id.discount_price).performClick();
        awaitBooks(list, Arrays.asList("总裁的契约", "Glass Orchard"));
        assertEquals("特价作品", title(discounts));
    }

    @Test
    public void goodBooksReadAndOpen() {
        StorePages.site();
        StubSite.Answer answer = new StubSite.Answer();
        Wf_HttpClient.request(new WL_ListRequest.Getuserstoretuijian(answer));
        Intent intent = new Intent();
        Bundle good = new Bundle();
        // The good-books reply is fetched first and handed in as a Serializable extra, so the page
        // does not request it again. KEY_GOODS "1006" picks the book to show first, which puts the
        // pager on item 1.
        good.putSerializable(Wf_IntentManager.KEY_GOOD, (ListBean.GetuserstoretuijianClient) answer.await());
        intent.putExtras(good);
        intent.putExtra(Wf_IntentManager.KEY_GOODS, "1006");
        WL_NomalActivity act = StorePages.open(Wf_FmManager.WL_GOOD, intent);
        ViewPager pager = (ViewPager) act.findViewById(R.id.good_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        View page = null;
        // ViewPager children need not follow item order, so the page is found by its displayed
        // name instead of by index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView name = (TextView) pager.getChildAt(i).findViewById(R.id.item_good_layout_name);
            if (name.getText().toString().equals("The Lantern Keeper")) page = pager.getChildAt(i);
        }
        assertEquals("科幻·完结", ((TextView) page.findViewById(R.id.item_good_layout_status)).getText().toString());

        page.findViewById(R.id.item_good_layout_image).performClick();
        assertEquals("1006", StorePages.started(act, Wf_FmManager.TR_BOOKINFOS).getStringExtra(Wf_IntentManager.KEY_BOOKID));
        page.findViewById(R.id.item_good_layout_read).performClick();
        // Read starts WL_Reader directly, so the test checks the component class instead of a
        // router key.
        Intent reader = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(WL_Reader.class.getName(), reader.getComponent().getClassName());
    }

    @Test
    public void completedBooksTabsAndPages() throws Exception {
        StubServer big = BigCatalogue.start();
        try {
            WL_NomalActivity act = StorePages.open(Wf_FmManager.WL_BOOK_END, null);
            final ListView list = StorePages.awaitRows(act);
            // 全部: 5 finished books of the site and the 25 added, 20 a page; the site says 2 pages
            assertEquals(20, StorePages.books(list).size());
            assertEquals("总裁的契约", StorePages.books(list).get(0));
            // Two scrolls to the end with a target of 30 rows, then a settle. This gives the
            // second page time to add the last 10 books: 20 on page one plus 10 on page two.
            StorePages.scrollToEnd(list, 30);
            StorePages.scrollToEnd(list, 30);
            StorePages.settle(300);
            assertEquals(30, StorePages.books(list).size());

            act.findViewById(R.id.end_tab_three).performClick();
            // Tab three narrows the list to three books; the poll waits for the reload to replace
            // the 30 rows.
            awaitBooks(list, Arrays.asList("总裁的契约", "Night Ferry", "The Lantern Keeper"));
            act.findViewById(R.id.end_tab_two).performClick();
            StorePages.until(new Callable<Boolean>() {
                public Boolean call() {
                    return StorePages.books(list).size() == 20;
                }
            });
            assertEquals("青石巷", StorePages.books(list).get(0));
            // Row 0 of tab two is 青石巷, and tapping its searc_book view opens book 1004.
            clickRow(list, 0, R.id.searc_book);
            assertEquals("1004", StorePages.started(act, Wf_FmManager.TR_BOOKINFOS).getStringExtra(Wf_IntentManager.KEY_BOOKID));
        } finally {
            BigCatalogue.stop(big);
        }
    }
}
