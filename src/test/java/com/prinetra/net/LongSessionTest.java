/*
 * Opens twenty store pages in a row while holding the lock on the stub server's store, so the site
 * answers none of them until the loop ends, then logs in. It checks that the login still succeeds
 * behind that backlog and that no request is left unanswered afterwards.
 */
package com.prinetra.net;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.set.SetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collection;

import static org.junit.Assert.assertTrue;

/** A long session on a slow site: twenty pages opened in a row, then a login; every request is answered. */
@RunWith(RobolectricTestRunner.class)
public class LongSessionTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = StubSite.drainAfter();

    @Test
    public void twentyPagesThenLoginAllAnswered() throws Exception {
        int[] keys = {Wf_FmManager.TR_BOOKINFOS, Wf_FmManager.TR_BOOKSHOP, Wf_FmManager.TR_BOOKS_MORE, Wf_FmManager.WL_DISCOUNTLIST};
        // the site is slow: it answers nothing while the pages open one after another
        synchronized (StubSite.storeOf(StubSite.server())) {
            for (int i = 0; i < 20; i++) {
                // i % 4 cycles through the four page keys and 1001 + i % 10 through ten book ids;
                // for example, i = 13 gives keys[1] with book id 1004.
                StubSite.page(keys[i % 4], "key_bookid", String.valueOf(1001 + i % 10), "key_morestring", "书库", "key_moretype", "0");
            }
        }
        StubSite.login("reader01", "pass123");
        assertTrue(SetUtils.getInstance().isLogin());

        // Nothing may still be in flight here: every one of the twenty page requests and the login
        // must have had its answer.
        Collection<?> inFlight = StubSite.awaitInFlight();
        assertTrue(inFlight.size() + " requests never answered", inFlight.isEmpty());
    }
}
