/*
 * Feeds raw bodies through the app's normal parser and checks what it builds. A well-formed
 * envelope becomes a typed ListBean.BookList with its page size and rows, an error envelope keeps
 * its status and message, and a non-JSON page gives an unsuccessful bean of another class. The
 * second test loads hot keys from the stub server, then removes the active network through
 * Robolectric's connectivity shadow, and expects the same key count from a second request.
 */
package com.prinetra.net;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.prinetra.StubSite;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.set.SetUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.Wf_CommontUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.bootstrap.AppInitializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** How a server answer becomes the typed bean the screens read, and the offline cache. */
@RunWith(RobolectricTestRunner.class)
public class NetPathTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();


    @Before
    public void setUp() {
        StubSite.server();
    }

    /**
     * Returns whatever bean the shared parser builds for body, with ListBean.BookList as the class
     * requested.
     */
    private Wf_BaseBean parse(String body) {
        return Wf_CommontUtil.getNetNomalBean().getResultBean(ListBean.BookList.class, false, "http://x/", body, false);
    }

    @Test
    public void envelopeBecomesTypedBean() {
        // pagesize 3 in the envelope comes back from getWf_pagesize, and the first element of
        // result becomes a book named A.
        Wf_BaseBean ok = parse("{\"status\":1,\"message\":\"\",\"pagesize\":3,\"result\":[{\"novelid\":\"7\",\"bookname\":\"A\"}]}");
        assertTrue(ok.isSucess());
        assertEquals(3, ok.getWf_pagesize());
        assertEquals("A", ((ListBean.BookList) ok).getResult().get(0).getBookname());

        // A negative status is not a success, and the status and message are kept as the bean's
        // code and message.
        Wf_BaseBean error = parse("{\"status\":-400,\"message\":\"没有找到\",\"result\":[]}");
        assertFalse(error.isSucess());
        assertEquals(-400, error.getWf_code());
        assertEquals("没有找到", error.getWf_message());

        // An HTML gateway page is not the envelope, so the parser hands back a failure bean rather
        // than the requested type.
        Wf_BaseBean garbage = parse("<html>502 Bad Gateway</html>");
        assertFalse(garbage.isSucess());
        assertFalse(garbage instanceof ListBean.BookList);
    }

    @Test
    public void cachedAnswerServedWhenOffline() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is turned on before initSdks runs, so the set-up sees it already set.
        SetUtils.getInstance().setAllowYs(true);
        AppInitializer.getInstance().initSdks(app);

        StubSite.Answer online = new StubSite.Answer();
        Wf_HttpClient.request(new WL_ListRequest.HotKeys(online));
        int keys = ((ListBean.HotKeysList) online.await()).getResult().size();
        assertTrue(keys > 0);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the app sees no connection, so the second request has only
        // what the first one left behind.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        StubSite.Answer offline = new StubSite.Answer();
        Wf_HttpClient.request(new WL_ListRequest.HotKeys(offline));
        // No await here: the test expects the cached answer to be in offline.bean already when
        // request returns.
        assertTrue(offline.bean.isSucess());
        assertEquals(keys, ((ListBean.HotKeysList) offline.bean).getResult().size());
    }
}
