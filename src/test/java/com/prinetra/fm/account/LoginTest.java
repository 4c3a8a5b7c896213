/*
 * Covers the login page in two modes, password and phone code. Each test opens the page, ticks
 * login_checkbox and fills the fields. It then waits, through AccountPages or StubSite.idleUntil,
 * for the page to finish before reading SetUtils. The password test uses one page for a refused
 * try and then a right one, so the page must stay open after a refusal.
 */
package com.prinetra.fm.account;

import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.prinetra.fm.account.AccountPages.click;
import static com.prinetra.fm.account.AccountPages.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login (key 3): password login and phone-code login through LoginHelper against the stub site. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneLogsIn() {
        WL_NomalActivity activity = AccountPages.open(Wf_FmManager.TR_USER_LOGING);
        click(activity, R.id.login_checkbox);
        type(activity, R.id.nomal_login_username, "reader01");
        type(activity, R.id.nomal_login_password, "wrong");
        click(activity, R.id.nomal_login);
        // After a wrong password nothing may be stored and the page must stay open, or the retry
        // below would act on a finished activity.
        AccountPages.awaitToast("密码错误");
        assertFalse(SetUtils.getInstance().isLogin());
        assertFalse(activity.isFinishing());

        // Only the password is retyped, because the username field keeps reader01 from the first
        // try.
        type(activity, R.id.nomal_login_password, "pass123");
        click(activity, R.id.nomal_login);
        AccountPages.awaitFinishing(activity);
        assertTrue(SetUtils.getInstance().isLogin());
        assertEquals("reader01", SetUtils.getInstance().getlogin().getUsername());
        // The success toast is the latest one, so it was shown after the earlier refusal toast.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneCodeLogsIn() {
        WL_NomalActivity activity = AccountPages.open(Wf_FmManager.TR_USER_LOGING);
        click(activity, R.id.login_checkbox);
        // Switches the page to the phone-code form before its fields are used.
        click(activity, R.id.nomal_login_into_phone);
        type(activity, R.id.nomal_login_phonenum, "13900002468");
        click(activity, R.id.nomal_login_getverify);
        final TextView getCode = (TextView) activity.findViewById(R.id.nomal_login_getverify);
        // The code request runs asynchronously; the button text turning to one that starts with
        // 重新获取 is the sign the test waits for before typing the code.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return getCode.getText().toString().startsWith("重新获取");
            }
        });
        type(activity, R.id.nomal_login_verify, "246810");
        click(activity, R.id.nomal_phonelogin);
        AccountPages.awaitFinishing(activity);
        assertTrue(SetUtils.getInstance().isLogin());
        // After phone login the stored username is the phone number itself.
        assertEquals("13900002468", SetUtils.getInstance().getlogin().getUsername());
    }
}
