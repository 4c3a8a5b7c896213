/*
 * Checks that liking a book while logged out opens a gate dialog, and that its confirm button
 * leads to the login page. The book page for id 1001 is opened through an intent, as the app
 * builds one. The test then waits until the like button can be built from the list adapter, clicks
 * it and confirms the latest dialog. It takes the started intent, asserts its router key and opens
 * it as the login page. Logging in there must close that page and set the shared login state.
 */
package com.prinetra.fm.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.utils.IntentUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.prinetra.fm.account.AccountPages.click;
import static com.prinetra.fm.account.AccountPages.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The book page's "login first" gate (LoginCheck): its dialog leads to the login page (key 3). */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Test
    public void likingABookAsksForLoginFirst() {
        // Brings the site up before the intent is built, because this test opens its page by hand
        // and not through AccountPages.open(int).
        StubSite.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        IntentUtils.setSubActivityType(intent, Wf_FmManager.TR_BOOKINFOS);
        // The book page reads its book id from the extra key_bookid.
        intent.putExtra("key_bookid", "1001");
        WL_NomalActivity book = AccountPages.open(intent);
        final ListView list = (ListView) book.findViewById(R.id.wf_pulllistview);
        // The like button only exists once the list has rows, so the test idles until support
        // finds it.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return support(list) != null;
            }
        });
        // support is called again here, so the click goes to a row built on this call.
        support(list).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        gate.findViewById(R.id.xm_dialog_commit).performClick();
        // The dialog's confirm starts an activity instead of showing a view, so the intent is read
        // from the book page's shadow.
        Intent next = Shadows.shadowOf(book).getNextStartedActivity();
        assertEquals(Wf_FmManager.TR_USER_LOGING, IntentUtils.getType(next));

        // Opens the captured intent itself, so the login page gets exactly the extras the gate
        // sent.
        WL_NomalActivity login = AccountPages.open(next);
        click(login, R.id.login_checkbox);
        type(login, R.id.nomal_login_username, "reader02");
        type(login, R.id.nomal_login_password, "hello456");
        click(login, R.id.nomal_login);
        AccountPages.awaitFinishing(login);
        assertTrue(SetUtils.getInstance().isLogin());
    }

    /** The like button of the book row, built through the list's adapter. */
    private static View support(ListView list) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View found = adapter.getView(i, null, list).findViewById(R.id.wl_bookinfo_support);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
