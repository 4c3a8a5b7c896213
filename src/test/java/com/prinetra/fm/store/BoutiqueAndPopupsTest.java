/*
 * Tests the web tab WL_Boutique and the two start popups, each hosted in a bare FragmentActivity
 * against the shared stub site. For the web tab, a URL is handed in through init before the
 * fragment is added. The test then calls methods of the page's "js" bridge by reflection and
 * checks the intents they start. It also checks that the WebViewClient takes over links to a book
 * on the mobile site. For the popups, the data is fetched through Wf_HttpClient with a
 * StubSite.Answer that blocks until the reply. The test checks that the image or close button
 * dismisses the window and records today's date through SetUtils.getOpenTime. Only the image tap
 * opens a target.
 */
package com.prinetra.fm.store;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.prinetra.StubSite;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.WL_Boutique;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.fm.popup.MainPopup;
import com.prinetra.fm.popup.MainPopup1;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.plug.ConfigReader;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.utils.DateLineUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.Wf_HttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The web tab WL_Boutique (URL handed in, JS bridge, book links) and the start popups of the store tabs. */
@RunWith(RobolectricTestRunner.class)
public class BoutiqueAndPopupsTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();


    /**
     * Looks up the bridge the WebView registered under the name "js". It then finds a method whose
     * parameters are one String for each argument, so openMoreBookList with two arguments resolves
     * to (String, String). setAccessible allows calling a method on a class that is not public.
     */
    private static Object js(WebView web, String method, String... args) throws Exception {
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("js");
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) types[i] = String.class;
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        return m.invoke(bridge, (Object[]) args);
    }

    @Test
    public void boutiqueLoadsItsUrlAndOpensPages() throws Exception {
        StorePages.site();
        // The URL is built on ConfigReader.getHostUri(), so it follows whatever host the stub site
        // setup configured.
        String url = "http://public.client." + ConfigReader.getHostUri() + "/v1708/h5/1/guide.htm";
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WL_Boutique boutique = new WL_Boutique();
        // init must receive the URL before the fragment is added, since the WebView reads it when
        // the view is created.
        boutique.init(new Intent().putExtra(Wf_IntentManager.KEY_NOMALURL, url));
        // commitNow adds the fragment synchronously, so its WebView can be found on the next line.
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, boutique).commitNow();
        WebView web = (WebView) act.findViewById(R.id.webView);
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());

        js(web, "openBookInfo", "1002");
        assertEquals("1002", StorePages.started(act, Wf_FmManager.TR_BOOKINFOS).getStringExtra(Wf_IntentManager.KEY_BOOKID));
        // The second argument "2" is what reaches KEY_MORESTRING; the first, "总裁", is not checked
        // here.
        js(web, "openMoreBookList", "总裁", "2");
        assertEquals("2", StorePages.started(act, Wf_FmManager.TR_BOOKS_MORE).getStringExtra(Wf_IntentManager.KEY_MORESTRING));
        // a link to a book on the site's mobile pages (a port in the host) opens that book's page
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://m." + ConfigReader.getAuthorHostUri() + "/book/1009"));
        assertEquals("1009", StorePages.started(act, Wf_FmManager.TR_BOOKINFOS).getStringExtra(Wf_IntentManager.KEY_BOOKID));
    }

    @Test
    public void startPopupsRecordTheDayAndOpenTheirTarget() {
        StorePages.site();
        // Today's date is formatted the same way the popups store it, so the two strings can be
        // compared directly.
        String today = DateLineUtils.getDateCom_(System.currentTimeMillis());
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        StubSite.Answer yearly = new StubSite.Answer();
        Wf_HttpClient.request(new WL_ListRequest.GetYearlyClient(yearly));
        // await blocks until the request answers. The cast assumes the reply is a YearlyClient,
        // whose result feeds the popup.
        MainPopup popup = new MainPopup(act, ((ListBean.YearlyClient) yearly.await()).getResult());
        popup.showPopupWindow();
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        // Tapping the image both closes the window and stores today as the open time.
        window.getContentView().findViewById(R.id.popup_main_image).performClick();
        assertFalse(window.isShowing());
        assertEquals(today, SetUtils.getInstance().getOpenTime());
        // the yearly client's jump type 5 is the discount list
        StorePages.started(act, Wf_FmManager.WL_DISCOUNTLIST);

        // The open time is reset so the second popup's write of today can be observed.
        SetUtils.getInstance().setOpenTime("0");
        StubSite.Answer tuijian = new StubSite.Answer();
        Wf_HttpClient.request(new WL_ListRequest.GetTuiJianActivity(tuijian, "0"));
        MainPopup1 popup1 = new MainPopup1(act);
        popup1.setData(((ListBean.TuiJianClient) tuijian.await()).getResult());
        popup1.showPopupWindow();
        window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The close button must record the day like the image does, but it must start no activity,
        // which the assertNull checks.
        window.getContentView().findViewById(R.id.popup_main_close).performClick();
        assertFalse(window.isShowing());
        assertEquals(today, SetUtils.getInstance().getOpenTime());
        assertNull(Shadows.shadowOf(act).getNextStartedActivity());
        // The click below goes through the window fetched earlier. This relies on MainPopup1
        // showing the same PopupWindow again.
        popup1.showPopupWindow();
        window.getContentView().findViewById(R.id.popup_main_image).performClick();
        assertEquals("1001", StorePages.started(act, Wf_FmManager.TR_BOOKINFOS).getStringExtra(Wf_IntentManager.KEY_BOOKID));
    }
}
