/*
 * Checks the VIP page and the account page, both loaded from the stub site after a MoneyPages
 * login. The VIP test waits until the grid has items and the record-count text is filled, because
 * the assertions below read both. It then checks one grid item's rendered texts, the expiry and
 * record-count labels, and a failed Alipay payment. Finally it taps the record count and reads the
 * extra on the activity it starts. The account test polls until the balance view shows "500"
 * before asserting it.
 */
package com.prinetra.fm.money;

import android.widget.GridView;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My VIP (54): the site's VIP items and the member's status; paying by Alipay ends unpaid. Account (59): the balance. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Test
    public void vipItemsStatusAndAnUnpaidPayment() {
        MoneyPages.login("reader02", "hello456");
        final WL_NomalActivity page = MoneyPages.open(Wf_FmManager.WL_PERSONAL_VIP);
        // Both conditions must hold before the wait ends, because the grid items and the record
        // count are asserted separately below.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((GridView) page.findViewById(R.id.personal_vip_girdView)).getCount() > 0
                        && ((TextView) page.findViewById(R.id.personal_vip_record_number)).getText().length() > 0;
            }
        });
        GridView items = (GridView) page.findViewById(R.id.personal_vip_girdView);
        assertEquals(3, items.getCount());
        // The adapter builds the view at position 1, the second item, outside the grid.
        // MoneyPages.texts joins its texts with newlines, which is why the check looks for
        // "3个月\n48\n".
        String first = MoneyPages.texts(items.getAdapter().getView(1, null, items));
        assertTrue(first, first.contains("3个月\n48\n"));
        assertEquals("会员：2099-12-31到期", ((TextView) page.findViewById(R.id.personal_vip_time)).getText().toString());
        assertEquals("VIP记录 （3次）", ((TextView) page.findViewById(R.id.personal_vip_record_number)).getText().toString());

        // Alipay is selected first, so the pay button then takes the Alipay path; no wait is
        // needed between the two taps.
        page.findViewById(R.id.personal_vip_alipay).performClick();
        page.findViewById(R.id.personal_vip_button).performClick();
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "支付失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // Tapping the record count starts a new activity. Its KEY_CONSUME extra is "VIP", which
        // marks the consumption list as the VIP records.
        page.findViewById(R.id.personal_vip_record_number).performClick();
        assertEquals("VIP", Shadows.shadowOf(page).getNextStartedActivity().getStringExtra(Wf_IntentManager.KEY_CONSUME));
    }

    @Test
    public void accountShowsTheBalance() {
        MoneyPages.login("reader01", "pass123");
        final WL_NomalActivity page = MoneyPages.open(Wf_FmManager.WL_PERSONAL_FLOWER);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The text is compared exactly, so the wait ends only once the site's balance has
                // replaced whatever the view showed first.
                return "500".equals(((TextView) page.findViewById(R.id.personal_flower_number)).getText().toString());
            }
        });
        assertEquals("500", ((TextView) page.findViewById(R.id.personal_flower_number)).getText().toString());
    }
}
