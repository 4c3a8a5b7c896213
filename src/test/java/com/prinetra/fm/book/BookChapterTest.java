/*
 * Checks the catalogue page reached from the book page helper. Wf_IntentManager.openBookCataloges
 * is called on an activity that is built but not set up, and only the intent it starts is taken.
 * That intent is checked for its router key and launched as a real page. The test waits for the
 * chapter rows, then checks the title, the chapter order, the VIP mark on later rows and the
 * reader intent a tap starts.
 */
package com.prinetra.fm.book;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.reader.WL_Reader;
import com.prinetra.reader.db.BookDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Catalogue (key 2) opened from the book page: the site's chapters, VIP marks, a tap opens the reader there. */
@RunWith(RobolectricTestRunner.class)
public class BookChapterTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();


    @Test
    public void catalogueListsChaptersAndOpensTheTappedOne() {
        StubSite.server();
        // Clears the book database so no earlier shelf or chapter data shapes the catalogue.
        BookDb.deleteDb();
        // The activity is never set up; it only serves as the context that records the started
        // intent.
        WL_NomalActivity book = Robolectric.buildActivity(WL_NomalActivity.class).get();
        Wf_IntentManager.openBookCataloges(book, "1001", "{\"novelid\":\"1001\",\"bookname\":\"星河旅人\"}", "目录");
        Intent intent = Shadows.shadowOf(book).getNextStartedActivity();
        assertEquals(Wf_FmManager.TR_BOOKCHAPTER, org.elrivex.mini.utils.IntentUtils.getType(intent));

        // setup() runs the page's lifecycle so its list is created and the load begins.
        final WL_NomalActivity activity = Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.wf_pulllistview);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return BookPages.rows(list).contains("第三章 星图");
            }
        });
        assertEquals("目录", ((TextView) activity.findViewById(R.id.zz_nav_title)).getText().toString());
        String shown = BookPages.rows(list);
        assertTrue(shown, shown.contains("第一章 启程\n第二章 银船\n第三章 星图"));
        // 第八章起为 VIP 章节: 标题右侧带 VIP 标记
        int first = list.getHeaderViewsCount();
        // first + 2 is the third chapter row and first + 9 the tenth, both built fresh from the
        // adapter.
        View third = list.getAdapter().getView(first + 2, null, list);
        View tenth = list.getAdapter().getView(first + 9, null, list);
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the drawable on
        // the right of the title.
        assertNull(((TextView) third.findViewById(R.id.nomal_title)).getCompoundDrawables()[2]);
        assertNotNull(((TextView) tenth.findViewById(R.id.nomal_title)).getCompoundDrawables()[2]);

        // Tapping a chapter row must start WL_Reader with the book id in bid and that chapter's id
        // in tid, here 100103 for the third chapter.
        third.findViewById(R.id.chapter_ll).performClick();
        Intent reader = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WL_Reader.class.getName(), reader.getComponent().getClassName());
        assertEquals("1001", reader.getStringExtra("bid"));
        assertEquals("100103", reader.getStringExtra("tid"));
    }
}
