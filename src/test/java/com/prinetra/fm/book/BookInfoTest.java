/*
 * Checks the book detail page for book 1001. The test waits until the shelf button is visible and
 * then reads the texts of the whole window and the list rows. It then checks that pressing the
 * shelf button stores the book on the shelf and relabels the button.
 */
package com.prinetra.fm.book;

import android.view.View;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.reader.db.BookDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Book detail (key 1): the book's data from the site, and the shelf button puts it on the shelf. */
@RunWith(RobolectricTestRunner.class)
public class BookInfoTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();


    @Test
    public void detailShowsTheBookAndAddsItToTheShelf() {
        final WL_NomalActivity activity = BookPages.open(Wf_FmManager.TR_BOOKINFOS, "key_bookid", "1001");
        // The shelf button becoming visible is taken as the sign that the page has loaded its
        // data.
        final View shelf = activity.findViewById(R.id.tr_book_collect);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shelf.isShown();
            }
        });
        String shown = BookPages.texts(activity.getWindow().getDecorView());
        // texts puts one visible text view per line, so this checks title, author and status as
        // adjacent lines in that order.
        assertTrue(shown, shown.contains("星河旅人\n林夏\n连载"));
        assertTrue(shown, shown.contains("一张船票，一只会说话的猫"));
        String rows = BookPages.rows((android.widget.ListView) activity.findViewById(R.id.wf_pulllistview));
        assertTrue(rows, rows.contains("第十二章 新的船票"));

        // BookPages.open deleted the database, so the book cannot be on the shelf yet.
        assertFalse(BookDb.isExsitSelf("1001"));
        shelf.performClick();
        // Checked straight after the click with no idling, so the shelf write happens on the click
        // path itself.
        assertTrue(BookDb.isExsitSelf("1001"));
        assertEquals("已加书架", ((TextView) activity.findViewById(R.id.collect_tv)).getText().toString());
    }
}
