/*
 * Logs in, votes monthly tickets for a book through a direct request, then opens the ticket pages.
 * The two buttons on the tickets page are checked only for the keys they start. The received and
 * voted pages are then opened directly, and each list is checked to hold its own records and not
 * the other page's.
 */
package com.prinetra.fm.money;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.utils.IntentUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.Wf_HttpClient;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Monthly tickets (55): the tickets received (56) and the tickets voted (57). */
@RunWith(RobolectricTestRunner.class)
public class ProtectTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Test
    public void receivedAndVotedTickets() {
        MoneyPages.login("reader01", "pass123");
        StubSite.Answer vote = new StubSite.Answer();
        // Voting 2 tickets for book 1001 before any page opens gives the voted list a record to
        // show.
        Wf_HttpClient.request(new WL_Encrypt.UseGiftTicket("1001", SetUtils.getInstance().getlogin().getOpenid(), "2", vote));
        assertTrue(vote.await().isSucess());

        WL_NomalActivity page = MoneyPages.open(Wf_FmManager.WL_PERSONAL_PROTECT);
        // The buttons only record start intents; their keys are compared, and the pages are opened
        // separately below.
        page.findViewById(R.id.personal_protect_ticket_get).performClick();
        assertEquals(Wf_FmManager.WL_PERSONAL_PROTECT_GET, IntentUtils.getType(Shadows.shadowOf(page).getNextStartedActivity()));
        page.findViewById(R.id.personal_protect_ticket_set).performClick();
        assertEquals(Wf_FmManager.WL_PERSONAL_PROTECT_SET, IntentUtils.getType(Shadows.shadowOf(page).getNextStartedActivity()));

        WL_NomalActivity got = MoneyPages.open(Wf_FmManager.WL_PERSONAL_PROTECT_GET);
        String received = MoneyPages.rows(MoneyPages.awaitRows(got.getWindow().getDecorView(), R.id.wf_pulllistview));
        // Received tickets show the daily sign-in reward but not the voted book.
        assertTrue(received, received.contains("每日签到获得") && !received.contains("星河旅人"));

        WL_NomalActivity set = MoneyPages.open(Wf_FmManager.WL_PERSONAL_PROTECT_SET);
        String voted = MoneyPages.rows(MoneyPages.awaitRows(set.getWindow().getDecorView(), R.id.wf_pulllistview));
        // The voted list names the book and the count of 2, and excludes received-ticket records.
        assertTrue(voted, voted.contains("星河旅人") && voted.contains("2") && !voted.contains("每日签到获得"));
    }
}
