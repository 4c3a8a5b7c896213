/*
 * Checks the two ways the app opens web pages in a WL_NomalActivity host. The help button on the
 * about page starts a page whose WebView is told to load WL_ListRequest.gethelp_url(). The test
 * then fetches that URL over plain HTTP to prove the stub site serves it.
 * Wf_IntentManager.openActivitys with a page URL, a rule URL and a title starts a page that loads
 * the first URL and shows the activity button. Pages.next builds each started page from the intent
 * its opener recorded.
 */
package com.prinetra.fm.settings;

import android.view.View;
import android.webkit.WebView;

import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Web pages: the about page's help opens the site's help page; an activity page shows its rule button. */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Test
    public void helpPageLoadsTheSitePage() throws Exception {
        WL_NomalActivity about = Pages.open(Wf_FmManager.TR_ABOUTS);
        about.findViewById(R.id.nomal_help).performClick();
        WL_NomalActivity web = Pages.next(about);

        String url = WL_ListRequest.gethelp_url();
        // The shadowed WebView only records the last URL it was asked to load. The real HTTP
        // request below is what shows the site actually answers it.
        assertEquals(url, Shadows.shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("帮助", ((android.widget.TextView) web.findViewById(R.id.zz_nav_title)).getText().toString());
        // The response must be 200; the connection is closed so no socket stays open after the
        // test.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        page.disconnect();
    }

    @Test
    public void activityPageShowsItsRule() {
        WL_NomalActivity host = Pages.open(Wf_FmManager.TR_CALLBACK);
        // The kefu URL is the page to load, the yuepiao URL goes in as the second argument, and
        // "活动" is the title. Only the first URL is checked against the WebView.
        Wf_IntentManager.openActivitys(host, WL_ListRequest.getKefu_url(), WL_ListRequest.getYuepiao_url(), "活动");
        WL_NomalActivity web = Pages.next(host);

        assertEquals(WL_ListRequest.getKefu_url(),
                Shadows.shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // The nomal_main_activity view being visible is how the page shows it was given a rule to
        // open.
        assertTrue(web.findViewById(R.id.nomal_main_activity).getVisibility() == View.VISIBLE);
    }
}
