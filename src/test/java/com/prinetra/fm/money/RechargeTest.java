/*
 * Drives the recharge page in Robolectric against the shared stub site and checks what the page
 * lists and what a failed payment leaves behind. Each test logs in through MoneyPages, opens the
 * page by a router key with the "KEY_RECHARGE" extra, and polls with StubSite.idleUntil until the
 * tier list has rows. The first test reads the balance before opening the page and compares it
 * after the Alipay payment ends in the "支付失败" toast. An unpaid attempt must therefore leave the
 * balance exactly as it was. The second test opens the page through TR_PAY and expects the same
 * four tiers.
 */
package com.prinetra.fm.money;

import android.support.v7.widget.RecyclerView;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recharge (62, and 11 the same page): the site's tiers; paying by Alipay ends unpaid, the balance stays. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    /**
     * Polls until the recycler view exists and its adapter reports at least one row. It then looks
     * the view up again, because the value found inside the callable is not visible out here.
     */
    private static RecyclerView awaitTiers(final WL_NomalActivity page) {
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView tiers = (RecyclerView) page.findViewById(R.id.recharge_center_recycler);
                return tiers != null && tiers.getAdapter().getItemCount() > 0;
            }
        });
        return (RecyclerView) page.findViewById(R.id.recharge_center_recycler);
    }

    @Test
    public void tiersFromTheSiteAndAnAlipayPaymentEndsUnpaid() {
        MoneyPages.login("reader01", "pass123");
        // The balance is read before the page opens, so the last assertion compares against the
        // state before any payment attempt.
        String before = MoneyPages.balance();
        final WL_NomalActivity page = MoneyPages.open(Wf_FmManager.WL_PERSONAL_RECHARGE, "KEY_RECHARGE", "知道啦");
        String tiers = MoneyPages.rows(awaitTiers(page));
        // 站点的一次性充值档位, 下架的一档不列出
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.recharge_center_recycler)).getAdapter().getItemCount());
        assertTrue(tiers, tiers.startsWith("6元\n600阅读币\n") && tiers.contains("100元\n") && !tiers.contains("已下架"));

        // After Alipay is chosen, the test waits for the list to hold rows again before it presses
        // pay. This way the pay button acts while tiers are shown.
        page.findViewById(R.id.recharge_center_alipay).performClick();
        awaitTiers(page);
        page.findViewById(R.id.recharge_center_button).performClick();
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "支付失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The toast is asserted again after the wait, so a wait that ends without the toast fails
        // here and shows the actual text.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(before, MoneyPages.balance());
    }

    @Test
    public void payPageIsTheRechargePage() {
        MoneyPages.login("reader01", "pass123");
        // The page is opened through a second router key with the same extras. The count of four
        // shows it reaches the same tiers as the recharge key.
        WL_NomalActivity page = MoneyPages.open(Wf_FmManager.TR_PAY, "KEY_RECHARGE", "知道啦");
        assertEquals(4, awaitTiers(page).getAdapter().getItemCount());
    }
}
