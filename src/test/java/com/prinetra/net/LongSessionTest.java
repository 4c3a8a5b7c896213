package com.prinetra.net;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.set.SetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.Wf_HttpClient;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/** A long session on a slow site: twenty pages opened in a row, then a login; every request is answered. */
@RunWith(RobolectricTestRunner.class)
public class LongSessionTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = StubSite.drainAfter();

    @Test
    public void twentyPagesThenLoginAllAnswered() throws Exception {
        StubServer site = StubSite.server();
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        int[] keys = {Wf_FmManager.TR_BOOKINFOS, Wf_FmManager.TR_BOOKSHOP, Wf_FmManager.TR_BOOKS_MORE, Wf_FmManager.WL_DISCOUNTLIST};
        // the site is slow: it answers nothing while the pages open one after another
        synchronized (store.get(site)) {
            for (int i = 0; i < 20; i++) {
                StubSite.page(keys[i % 4], "key_bookid", String.valueOf(1001 + i % 10), "key_morestring", "书库", "key_moretype", "0");
            }
        }
        StubSite.login("reader01", "pass123");
        assertTrue(SetUtils.getInstance().isLogin());

        Field held = Wf_HttpClient.class.getDeclaredField("sInFlight");
        held.setAccessible(true);
        final Collection<?> inFlight = (Collection<?>) held.get(null);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return inFlight.isEmpty();
            }
        });
        assertTrue(inFlight.size() + " requests never answered", inFlight.isEmpty());
    }
}
