/*
 * Registers a new user, opens the bind account page, waits until an adapter row holds the phone
 * text, and checks that it reads 未绑定. Clicking that row opens bind phone. There the test types a
 * number, asks for a code, and waits until the code button's text is all digits. It then types the
 * code and submits. Finally it waits for the success toast, for the page to finish, and for the
 * account list to show the masked number.
 */
package com.prinetra.fm.account;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;

import org.elrivex.mini.utils.IntentUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import static com.prinetra.fm.account.AccountPages.click;
import static com.prinetra.fm.account.AccountPages.type;
import static org.junit.Assert.assertEquals;

/** Bind account (key 69) shows the phone unbound; its row opens bind phone (key 70), which binds with the code. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    /**
     * After each test, waits for in-flight requests and runs what they post.
     */
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Test
    public void bindingAPhone() {
        AccountPages.freshUser("pw1234");
        WL_NomalActivity account = AccountPages.open(Wf_FmManager.WL_BINDACCOUNT);
        final ListView list = (ListView) account.findViewById(R.id.wf_pulllistview);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return phoneShown(list) != null;
            }
        });
        assertEquals("未绑定", phoneShown(list).getText().toString());

        ((android.view.View) phoneShown(list).getParent()).performClick();
        Intent next = Shadows.shadowOf(account).getNextStartedActivity();
        assertEquals(Wf_FmManager.WL_BINDPHONE, IntentUtils.getType(next));
        WL_NomalActivity bind = AccountPages.open(next);
        type(bind, R.id.login_phonenum, "13700001357");
        click(bind, R.id.login_getverify);
        final TextView getCode = (TextView) bind.findViewById(R.id.login_getverify);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The whole text must be digits, as matches needs a full match.
                return getCode.getText().toString().matches("\\d+");
            }
        });
        type(bind, R.id.login_verify, "246810");
        click(bind, R.id.nomal_phonelogin);
        AccountPages.awaitToast("绑定成功");
        AccountPages.awaitFinishing(bind);
        // The account page shows the new number only after it reloads, so the test polls.
        // 13700001357 masks to its first three and last four digits.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "137****1357".equals(phoneShown(list).getText().toString());
            }
        });
        assertEquals("137****1357", phoneShown(list).getText().toString());
    }

    /** The phone text of the account row, built through the list's adapter (null before the row is there). */
    private static TextView phoneShown(ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        // Returns the first row's phone view. It returns null while no row holds one, which keeps
        // the poll above going.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView phone = (TextView) adapter.getView(i, null, list).findViewById(R.id.bind_phone);
            if (phone != null) {
                return phone;
            }
        }
        return null;
    }
}
