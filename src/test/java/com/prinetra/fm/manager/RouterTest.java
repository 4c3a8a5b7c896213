/*
 * Checks the host activities' routing: a router key chooses the fragment and key_title sets the
 * nav title. The back key goes to a page that handles it before the host closes.
 * openCommonFragment turns a book's jump type into a router key. The stub site is started before
 * each test because pages make requests during setup.
 */
package com.prinetra.fm.manager;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.fm.WL_BookFind;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.main.Zz_NomalActivity;
import com.prinetra.mainapp.R;

import org.elrivex.mini.utils.IntentUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sub-screens open by their router key in the host; jump types name their pages. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();


    @Before
    public void setUp() {
        StubSite.server();
    }

    @Test
    public void pageOpensByKeyWithItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        // Key 6 selects the fragment, and the key_title extra becomes the nav bar title.
        IntentUtils.setSubActivityType(intent, 6);
        intent.putExtra("key_title", "发现");
        WL_NomalActivity host = Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get();
        assertTrue(host.currentFragment instanceof WL_BookFind);
        assertEquals("发现", ((TextView) host.findViewById(R.id.zz_nav_title)).getText().toString());
    }

    @Test
    public void backKeyAsksThePageFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Zz_NomalActivity.class);
        IntentUtils.setSubActivityType(intent, Wf_FmManager.TR_SEARCH);
        Zz_NomalActivity host = Robolectric.buildActivity(Zz_NomalActivity.class, intent).setup().get();
        // The search page implements FragmentBackHandler, so the host hands the back key to it
        // first.
        assertTrue(host.currentFragment instanceof FragmentBackHandler);
        // the search page declines the key, so the host closes
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void jumpTypeOpensThePageItNames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bean_Book book = new Bean_Book();
        book.setNovelid("1004");
        // Jump type 0 leads to router key 1 in WL_NomalActivity.
        book.setJumptype(0);
        Wf_IntentManager.openCommonFragment(activity, book);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WL_NomalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, IntentUtils.getType(started));

        // Jump type 4 leads to router key 31.
        book.setJumptype(4);
        Wf_IntentManager.openCommonFragment(activity, book);
        assertEquals(31, IntentUtils.getType(Shadows.shadowOf(activity).getNextStartedActivity()));
    }
}
