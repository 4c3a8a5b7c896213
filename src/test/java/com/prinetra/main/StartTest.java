/*
 * Walks the app from its launcher through the privacy prompt to the main screen with AppDriver,
 * checking the shelf, each tab and the back key along the way. setUp resets static state that an
 * earlier start would leave set, because the tests check whether the Umeng init flag gets set. The
 * last test builds the splash directly, backs out of it, and waits to see that nothing is started
 * later.
 */
package com.prinetra.main;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.AppDriver;
import com.prinetra.StubSite;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.mainapp.R;
import com.prinetra.reader.db.BookDb;
import com.prinetra.set.SetUtils;
import com.umeng.commonsdk.UMConfigure;

import app.bootstrap.CachePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** From the launcher to the main screen, as a user starts the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();


    @Before
    public void setUp() {
        StubSite.server();
        // Statics outlive a single test in one JVM, so the init flag and cache path are reset
        // before each start.
        UMConfigure.isInit = false;
        CachePaths.jsonPath = "";
    }

    @Test
    public void refusingPrivacyEndsTheStart() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.step(false);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // Cancelling the privacy dialog must finish the launcher and leave the Umeng init flag
        // unset.
        privacy.findViewById(R.id.xm_dialog_cancel).performClick();
        driver.step(false);
        assertTrue(driver.current.isFinishing());
        assertFalse(UMConfigure.isInit);
        driver.close();
    }

    @Test
    public void agreeingLeadsToTheMainScreenAndItsTabs() throws Exception {
        AppDriver driver = new AppDriver().launch();
        Activity main = driver.runUntil(WL_MainActivity.class, 60000);
        driver.settle(1000);
        assertTrue(UMConfigure.isInit);

        // 书架: the books imported on first run
        List<String> names = new ArrayList<String>();
        for (Nomal_Book book : BookDb.getAllNomalBooks()) {
            names.add(book.getBookname());
        }
        assertTrue(names.toString(), names.contains("星河旅人"));
        RecyclerView shelf = (RecyclerView) main.findViewById(R.id.bookshelf_recycler);
        // The shelf adapter holds one item more than the books stored in BookDb.
        assertEquals(1 + names.size(), shelf.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.bookshelf_noresult).getVisibility());

        // 书城 and 发现: their blocks from the site; 我的: the login entry
        ViewPager pager = (ViewPager) main.findViewById(R.id.aa_main_vp);
        main.findViewById(R.id.aa_main_cate).performClick();
        driver.settle(1500);
        // Page index 1 is the tab opened by aa_main_cate; once loaded, its list must hold more
        // than two rows.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(listOf(pager, 1).getAdapter().getCount() > 2);
        main.findViewById(R.id.aa_main_bookshop).performClick();
        driver.settle(500);
        // The fragment view at page 2 holds a web view whose last loaded url must end with the
        // jingpin list path.
        WebView web = (WebView) pageOf(pager, 2).findViewById(R.id.webView);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(),
                Shadows.shadowOf(web).getLastLoadedUrl().endsWith("/list/clientdefault/jingpin"));
        main.findViewById(R.id.aa_main_me).performClick();
        driver.settle(500);
        TextView login = (TextView) main.findViewById(R.id.tr_user_login_name);
        assertEquals("点击登录", login.getHint().toString());

        // back on another tab returns to the shelf; back on the shelf asks before leaving
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, pager.getCurrentItem());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.step(false);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("您正在退出！", ((TextView) exit.findViewById(R.id.xm_dialog_title)).getText().toString());
        driver.close();
    }

    /** Backing out of the splash before it ends: nothing is opened afterwards, and nothing fails. */
    @Test
    public void leavingTheSplashEarlyOpensNothingLater() throws Exception {
        SetUtils.getInstance().setAllowYs(true);
        SetUtils.getInstance().setAllowPremiss(true);
        ActivityController<WL_SplashActivity> splash = Robolectric.buildActivity(WL_SplashActivity.class).setup();
        splash.get().onBackPressed();
        // Pause, stop and destroy run in order after back, as happens when the activity is left.
        final WL_SplashActivity left = splash.pause().stop().destroy().get();
        // the splash would have opened the main screen after about seven seconds
        StubSite.idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the intents in place, so the asserts below still see whatever ended
                // the wait.
                return Shadows.shadowOf(left).peekNextStartedActivity() != null
                        || Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        assertNull(Shadows.shadowOf(left).getNextStartedActivity());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static View pageOf(ViewPager pager, int page) {
        // Returns the view of the fragment the adapter gives for that page index.
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    private static ListView listOf(ViewPager pager, int page) {
        return (ListView) pageOf(pager, page).findViewById(R.id.wf_pulllistview);
    }
}
