/*
 * Checks registration: a new unique email-style name, a nickname and a matching password pair are
 * submitted on the register page. The page must then finish with that name stored as the logged-in
 * user.
 */
package com.prinetra.fm.account;

import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.prinetra.fm.account.AccountPages.click;
import static com.prinetra.fm.account.AccountPages.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Register (key 4): RegHelper registers a new name on the stub site and the new user is logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Test
    public void registeringANewNameLogsIn() {
        WL_NomalActivity activity = AccountPages.open(Wf_FmManager.TR_USER_REG);
        // AccountPages.unique makes the name distinct, so the test does not depend on a name being
        // free on the site.
        String name = AccountPages.unique("new") + "@example.com";
        click(activity, R.id.login_checkbox);
        type(activity, R.id.nomal_reg_username, name);
        type(activity, R.id.nomal_reg_nickname, AccountPages.unique("读者"));
        type(activity, R.id.nomal_reg_password_01, "secret1");
        // Both password fields carry the same value, so only the registration path is exercised
        // here, and not a mismatch refusal.
        type(activity, R.id.nomal_reg_password_02, "secret1");
        click(activity, R.id.nomal_commit);
        AccountPages.awaitFinishing(activity);
        assertTrue(SetUtils.getInstance().isLogin());
        assertEquals(name, SetUtils.getInstance().getlogin().getUsername());
    }
}
