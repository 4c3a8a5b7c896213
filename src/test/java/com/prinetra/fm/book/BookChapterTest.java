package com.prinetra.fm.book;

import android.content.Intent;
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

    @Test
    public void catalogueListsChaptersAndOpensTheTappedOne() {
        StubSite.server();
        BookDb.deleteDb();
        WL_NomalActivity book = Robolectric.buildActivity(WL_NomalActivity.class).get();
        Wf_IntentManager.openBookCataloges(book, "1001", "{\"novelid\":\"1001\",\"bookname\":\"星河旅人\"}", "目录");
        Intent intent = Shadows.shadowOf(book).getNextStartedActivity();
        assertEquals(Wf_FmManager.TR_BOOKCHAPTER, org.elrivex.mini.utils.IntentUtils.getType(intent));

        final WL_NomalActivity activity = Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.wf_pulllistview);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return BookInfoTest.texts(list).contains("第三章 星图");
            }
        });
        assertEquals("目录", ((TextView) activity.findViewById(R.id.zz_nav_title)).getText().toString());
        String shown = BookInfoTest.texts(list);
        assertTrue(shown, shown.contains("第一章 启程"));
        // 第八章起为 VIP 章节: 标题右侧带 VIP 标记
        int first = list.getHeaderViewsCount();
        TextView free = (TextView) list.getAdapter().getView(first, null, list).findViewById(R.id.nomal_title);
        TextView vip = (TextView) list.getAdapter().getView(first + 9, null, list).findViewById(R.id.nomal_title);
        assertNull(free.getCompoundDrawables()[2]);
        assertNotNull(vip.getText().toString(), vip.getCompoundDrawables()[2]);

        TextView third = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.nomal_title);
            if (title != null && title.getText().toString().equals("第三章 星图")) {
                third = title;
            }
        }
        ((android.view.View) third.getParent()).performClick();
        Intent reader = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WL_Reader.class.getName(), reader.getComponent().getClassName());
        assertEquals("1001", reader.getStringExtra("bid"));
        assertEquals("100103", reader.getStringExtra("tid"));
    }
}
