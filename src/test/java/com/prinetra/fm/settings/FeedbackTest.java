/*
 * Opens the feedback page through Pages and taps submit twice. The first tap, with both fields
 * empty, must only raise the "请输入内容" toast. The second tap comes after a suggestion and a nickname
 * are typed. The test then polls until the page is finishing and reads what the stub site
 * received, to confirm both texts arrived.
 */
package com.prinetra.fm.settings;

import android.widget.EditText;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback: an empty one is refused, a written one reaches the site and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Test
    public void feedbackReachesTheSite() {
        final WL_NomalActivity page = Pages.open(Wf_FmManager.TR_CALLBACK);
        page.findViewById(R.id.dialog_btn_topic).performClick();
        // No waiting is needed here: the empty-input check raises its toast at once, without a
        // request to the site.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.sent_to_suggest)).setText("夜间模式的字再大一点");
        ((EditText) page.findViewById(R.id.send_to_nickname)).setText("小林");
        page.findViewById(R.id.dialog_btn_topic).performClick();
        // The page finishing is the sign that the site answered. The success toast and the
        // server's record are read only after that.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        });

        assertTrue(page.isFinishing());
        assertEquals("提交反馈成功", ShadowToast.getTextOfLatestToast());
        // StubSite.server().feedback() returns what the stub site recorded. Checking it shows that
        // the typed texts really left the app, not just that a toast appeared.
        String received = StubSite.server().feedback();
        assertTrue(received, received.contains("夜间模式的字再大一点") && received.contains("小林"));
    }
}
