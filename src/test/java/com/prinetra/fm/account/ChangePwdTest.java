/*
 * Checks that changing the password logs the user out and swaps which password the site accepts. A
 * fresh user is made with password old111, and the change page is filled and committed. The test
 * then waits for the confirmation toast and checks that the page closes and the login state is
 * cleared. It then opens the login page, where the old password is refused and the new one logs
 * in.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Change password (key 14): the change logs the user out, and the new password then logs in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Test
    public void changedPasswordLogsIn() {
        // The name returned here is kept because the login half of the test must type the same
        // user.
        String name = AccountPages.freshUser("old111");
        WL_NomalActivity change = AccountPages.open(Wf_FmManager.TR_CHANGEPWD);
        type(change, R.id.password_old, "old111");
        type(change, R.id.password_new, "new222");
        type(change, R.id.password_new_ok, "new222");
        click(change, R.id.changepwd_commit);
        // The same page is read right after the toast, so it must already be finishing and the
        // shared SetUtils login must already be cleared.
        AccountPages.awaitToast("密码已修改，请重新登录");
        assertTrue(change.isFinishing());
        assertFalse(SetUtils.getInstance().isLogin());

        WL_NomalActivity login = AccountPages.open(Wf_FmManager.TR_USER_LOGING);
        // Every login flow in these tests ticks login_checkbox before submitting.
        click(login, R.id.login_checkbox);
        type(login, R.id.nomal_login_username, name);
        type(login, R.id.nomal_login_password, "old111");
        click(login, R.id.nomal_login);
        // The refusal of old111 shows the change reached the site, and not only the local login
        // state.
        AccountPages.awaitToast("密码错误");
        type(login, R.id.nomal_login_password, "new222");
        click(login, R.id.nomal_login);
        AccountPages.awaitFinishing(login);
        assertTrue(SetUtils.getInstance().isLogin());
    }
}
