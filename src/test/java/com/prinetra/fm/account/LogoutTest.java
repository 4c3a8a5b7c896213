/*
 * Checks account cancellation from the logout page, and that going on afterwards closes every open
 * page. A fresh user is made and a second page is opened first as a witness. Confirming in the
 * popup must log the user out while that witness stays open. A second press of logout_next must
 * then finish both the logout page and the witness.
 */
package com.prinetra.fm.account;

import android.view.View;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import static com.prinetra.fm.account.AccountPages.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Cancel account (key 72): confirmed in LogoutPopup, the account is gone, and going on closes every page. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Test
    public void cancellingTheAccountClosesTheApp() {
        AccountPages.freshUser("bye000");
        // This page is opened only so the test can later see that the final step closes pages
        // other than the logout page.
        WL_NomalActivity before = AccountPages.open(Wf_FmManager.WL_BINDACCOUNT);
        final WL_NomalActivity logout = AccountPages.open(Wf_FmManager.WL_LOGOUT);
        // logout_next is only pressed once the page's list is shown, that is, once its content has
        // loaded.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return logout.findViewById(R.id.wf_pulllistview).isShown();
            }
        });
        click(logout, R.id.logout_next);
        // The confirmation is a popup window and not a dialog, so it is read from the application
        // shadow's latest popup.
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.popup_logout_button).performClick();
        final TextView top = (TextView) logout.findViewById(R.id.logout_top_tv);
        // The result line appears only after the cancel request is answered.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return top.isShown();
            }
        });
        assertTrue(top.getText().toString().startsWith("注销成功"));
        assertFalse(SetUtils.getInstance().isLogin());
        // Cancelling alone must not close other pages; that happens only on the next press.
        assertFalse(before.isFinishing());

        click(logout, R.id.logout_next);
        assertTrue(logout.isFinishing());
        assertTrue(before.isFinishing());
    }
}
