/*
 * Drives the app's own request classes against the stub server and checks the codes the site's
 * rules produce. A wrong password gives -103, and a fresh registration can then log in. A VIP
 * chapter is refused with -200 until the account is credited, and a search returns the one
 * matching title or -400 when nothing matches. Each request goes through Wf_HttpClient with a
 * StubSite.Answer, whose await returns the bean.
 */
package com.prinetra.net;

import com.alibaba.fastjson.JSON;
import com.prinetra.StubSite;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_User;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.bean.UserBeans;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The site's rules the account, store and reader jobs rest on, through the app's own requests. */
@RunWith(RobolectricTestRunner.class)
public class SiteApiTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    private StubServer server;

    @Before
    public void setUp() {
        // The server handle is kept for credit, which adds to an account's balance between two
        // requests.
        server = StubSite.server();
    }

    /**
     * Sends the app's login request and waits for its bean; on success that bean is a
     * UserBeans.User_LoginRes whose result is the user as a JSON string.
     */
    private Wf_BaseBean login(String name, String password) {
        StubSite.Answer answer = new StubSite.Answer();
        Wf_HttpClient.request(new WL_Encrypt.User_Login(name, password, answer));
        return answer.await();
    }

    @Test
    public void wrongPasswordIsRefused() {
        Wf_BaseBean bean = login("reader01", "not-the-password");
        assertFalse(bean.isSucess());
        assertEquals(-103, bean.getWf_code());
    }

    @Test
    public void registeredUserCanLogIn() {
        StubSite.Answer reg = new StubSite.Answer();
        Wf_HttpClient.request(new WL_Encrypt.User_Reg("newreader", "新读者", "secret1", reg));
        // The bean's message is the assertion text, so a refused registration reports the server's
        // reason.
        assertTrue(reg.await().getWf_message(), reg.await().isSucess());

        Wf_BaseBean bean = login("newreader", "secret1");
        assertTrue(bean.isSucess());
        // fastjson turns the result string into a Bean_User.
        Bean_User user = JSON.parseObject(((UserBeans.User_LoginRes) bean).getResult(), Bean_User.class);
        assertEquals("newreader", user.getUsername());
    }

    @Test
    public void vipChapterNeedsBalance() {
        StubSite.Answer reg = new StubSite.Answer();
        Wf_HttpClient.request(new WL_Encrypt.User_Reg("poorreader", "余额为零", "secret2", reg));
        reg.await();
        // The openid and token from this login are what both VIP chapter requests carry.
        Bean_User user = JSON.parseObject(((UserBeans.User_LoginRes) login("poorreader", "secret2")).getResult(), Bean_User.class);
        StubSite.Answer refused = new StubSite.Answer();
        Wf_HttpClient.request(new WL_Encrypt.Vip_Chapter("1001", "100109", user.getOpenid(), user.getToken(), "0", "0", refused));
        // The new account has no balance, so chapter 100109 of book 1001 is refused with -200.
        assertEquals(-200, refused.await().getWf_code());

        // After 100 is credited, the same request with the same token is served and the chapter
        // text is not empty.
        server.credit("poorreader", 100);
        StubSite.Answer served = new StubSite.Answer();
        Wf_HttpClient.request(new WL_Encrypt.Vip_Chapter("1001", "100109", user.getOpenid(), user.getToken(), "0", "0", served));
        assertTrue(served.await().isSucess());
        assertFalse(((ListBean.BookChapterRes) served.bean).getResult().getChaptercontent().isEmpty());
    }

    @Test
    public void searchReturnsOnlyMatchingBooks() {
        StubSite.Answer answer = new StubSite.Answer();
        // This asks for page 1 of a search for Night; exactly one book, Night Ferry, must come
        // back.
        Wf_HttpClient.request(new WL_ListRequest.BookSearchList(answer, "Night", 1));
        List<Bean_Book> books = ((ListBean.BookList) answer.await()).getResult();
        assertEquals(1, books.size());
        assertEquals("Night Ferry", books.get(0).getBookname());

        StubSite.Answer none = new StubSite.Answer();
        Wf_HttpClient.request(new WL_ListRequest.BookSearchList(none, "没有这本书", 1));
        // A search with no hit answers -400 rather than an empty success.
        assertEquals(-400, none.await().getWf_code());
    }
}
