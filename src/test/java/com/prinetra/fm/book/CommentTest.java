/*
 * Checks writing a comment on book 1004. The test logs in first, then waits for the placeholder
 * row 暂无评论. It opens the comment dialog from the comment title bar. A two-character text must be
 * refused with a toast while the dialog stays open. A longer text must be sent, show up as a row
 * and replace the placeholder.
 */
package com.prinetra.fm.book;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Writing a comment from the book page: under 5 characters is refused, a longer one shows in its comments. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();


    @Test
    public void shortCommentIsRefusedAndALongerOneAppears() {
        // Logs in before opening the page, so the page is built with a logged-in user already
        // stored.
        BookPages.login("reader01", "pass123");
        WL_NomalActivity activity = BookPages.open(Wf_FmManager.TR_BOOKINFOS, "key_bookid", "1004");
        final ListView list = (ListView) activity.findViewById(R.id.wf_pulllistview);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return BookPages.rows(list).contains("暂无评论");
            }
        });

        // The comment title bar is itself a list row, so it is found through the adapter rather
        // than findViewById on the activity.
        BookPages.inRows(list, R.id.aa_comment_title_bar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText content = (EditText) dialog.findViewById(R.id.comment_dialog_content);
        content.setText("好书");
        dialog.findViewById(R.id.comment_dialog_send).performClick();
        // The refusal is checked right after the click, so the length check runs before any
        // request.
        assertEquals("评论至少5个字哦", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The same EditText is reused; the dialog stays the same instance after the refusal.
        content.setText("青石巷的雨写得真好");
        dialog.findViewById(R.id.comment_dialog_send).performClick();
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return BookPages.rows(list).contains("青石巷的雨写得真好");
            }
        });
        // Once the new comment is listed the dialog must have closed.
        assertFalse(dialog.isShowing());
        String rows = BookPages.rows(list);
        assertTrue(rows, rows.contains("青石巷的雨写得真好") && !rows.contains("暂无评论"));
    }
}
