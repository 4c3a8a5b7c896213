/*
 * Fetches a book's details from the stub site and hands them to the reader's continue-reading
 * call. It then opens the recorded intent in the host and waits until the editor's-picks section
 * appears. Finally it checks the title, the ending text and the same-type rows. LocalPages.fresh
 * has to run first so the server is up and the shelf is empty.
 */
package com.prinetra.fm.local;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;

import org.elrivex.mini.utils.IntentUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.Wf_HttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Continue reading (key 15), opened at the end of a book as the reader does: books of the same type and the editor's picks. */
@RunWith(RobolectricTestRunner.class)
public class ContinueReadTest {
    /**
     * Runs StubSite.drainAfter around each test, so work a page starts in the background is
     * settled before the next test runs.
     */
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Test
    public void listsBooksOfTheSameType() {
        LocalPages.fresh();
        // 阅读器读完最后一章时带着书籍详情打开继续阅读
        StubSite.Answer answer = new StubSite.Answer();
        // The request does not block; answer.await below does, and the cast then requires the stub
        // site to answer with a BookResult, or a ClassCastException ends the test.
        Wf_HttpClient.request(new WL_ListRequest.BookInfo(answer, "1001"));
        Bean_Book book = ((ListBean.BookResult) answer.await()).getResult();
        WL_NomalActivity reader = Robolectric.buildActivity(WL_NomalActivity.class).get();
        Wf_IntentManager.openContinueRead(reader, book);
        // Robolectric only records the started intent and nothing is launched, so the page is
        // built from it below with LocalPages.open.
        Intent intent = Shadows.shadowOf(reader).getNextStartedActivity();
        assertEquals(Wf_FmManager.TR_CONTINUE_READ, IntentUtils.getType(intent));

        final WL_NomalActivity page = LocalPages.open(intent);
        final ListView list = (ListView) page.findViewById(R.id.wf_pulllistview);
        // The wait is on the editor's-picks row rather than on the adapter alone, because the
        // adapter can already be set while that later section is still loading.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && LocalPages.rows(list).contains("主编推荐");
            }
        });
        assertEquals("《星河旅人》", ((TextView) page.findViewById(R.id.zz_nav_title)).getText().toString());
        String top = LocalPages.texts(page.getWindow().getDecorView());
        // Either closing text is accepted; the header shows one of the two depending on the book.
        assertTrue(top, top.contains("未完待续……") || top.contains("剧终。"));
        String rows = LocalPages.rows(list);
        // 同类 (穿越, 1001 的分类) 的书: 1001 与 1003; 总裁类的书不在这一栏
        assertTrue(rows, rows.contains("星河旅人") && rows.contains("重生之山居岁月"));
        // The newline makes this match only where that title ends a line of row text.
        assertFalse(rows, rows.contains("总裁的契约\n"));
    }
}
