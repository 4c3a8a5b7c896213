/*
 * Checks the monthly-ticket vote and the reward popup on book 1003, both as user linxia. The vote
 * test reads the held ticket count from SetUtils and checks that the popup shows it. A vote for
 * three tickets must be refused and leave the count as it was. A vote for one must lower the
 * stored count by one and show a thanks text. The reward test checks that an amount field typed
 * and then cleared is treated as empty when sending.
 */
package com.prinetra.fm.book;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Monthly-ticket vote and reward from the book page: more tickets than held is refused, a vote spends one. */
@RunWith(RobolectricTestRunner.class)
public class GuardVoteTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();


    /** Book 1003's page for linxia, once its button with this id is there. */
    private static WL_NomalActivity bookPageWith(final int button) {
        BookPages.login("linxia", "write789");
        final WL_NomalActivity activity = BookPages.open(Wf_FmManager.TR_BOOKINFOS, "key_bookid", "1003");
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(button) != null;
            }
        });
        return activity;
    }

    @Test
    public void voteWithoutEnoughTicketsIsRefusedAndAVoteLowersTheCount() {
        WL_NomalActivity activity = bookPageWith(R.id.wl_bookinfo_ticket);
        activity.findViewById(R.id.wl_bookinfo_ticket).performClick();
        // The popup is read as soon as the button is clicked, and its send button only counts once
        // it is shown.
        final View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return popup.findViewById(R.id.popup_guard_button).isShown();
            }
        });
        // Parsed from the stored string, so it is the same value the popup label is checked
        // against; with held 2 the label must read 剩余2张.
        final int held = Integer.parseInt(SetUtils.getInstance().getMonthlyTicket());
        assertEquals("剩余" + held + "张", ((TextView) popup.findViewById(R.id.popup_guard_text)).getText().toString());

        // 3 张多于所持: 站点拒绝(-501)
        popup.findViewById(R.id.popup_guard_shop_three).performClick();
        popup.findViewById(R.id.popup_guard_button).performClick();
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "月票不足".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused vote leaves the stored count untouched.
        assertEquals(String.valueOf(held), SetUtils.getInstance().getMonthlyTicket());

        popup.findViewById(R.id.popup_guard_shop_one).performClick();
        popup.findViewById(R.id.popup_guard_button).performClick();
        // The stored count is polled until it falls to held - 1; with held 2 that is the string 1.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return SetUtils.getInstance().getMonthlyTicket().equals(String.valueOf(held - 1));
            }
        });
        assertEquals(String.valueOf(held - 1), SetUtils.getInstance().getMonthlyTicket());
        // The latest popup is fetched again, because the thanks text is read from whatever popup
        // is latest after the vote, not from the saved one.
        String thanks = BookPages.texts(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(thanks, thanks.contains("投票已成功"));
    }

    /** A reward amount typed and then cleared sends nothing: the popup asks for an amount. */
    @Test
    public void clearedRewardAmountSendsNothing() {
        WL_NomalActivity activity = bookPageWith(R.id.wl_bookinfo_redpack);
        activity.findViewById(R.id.wl_bookinfo_redpack).performClick();
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewPager pager = (ViewPager) popup.findViewById(R.id.popup_red_pager);
        // The ViewPager only builds pages on demand, so the second page, index 1, is instantiated
        // to reach the amount field.
        View page = (View) pager.getAdapter().instantiateItem(pager, 1);
        EditText amount = (EditText) page.findViewById(R.id.red_edit);
        amount.setText("20");
        // Clearing after typing makes sure the value read on send is the current empty text and
        // not the earlier 20.
        amount.setText("");
        popup.findViewById(R.id.popup_red_button).performClick();
        // The expected toast comes from the app's string resource, so the check follows that
        // resource's text.
        assertEquals(activity.getString(R.string.dashang_num), ShadowToast.getTextOfLatestToast());
    }
}
