/*
 * Opens the consumption page for a logged-in user; the KEY_CONSUME extra chooses the tab it starts
 * on. All three tabs reuse one list under consumes_content, so clicking a tab replaces the rows in
 * place. Each tab is checked by waiting for text that only its own records contain.
 */
package com.prinetra.fm.money;

import android.view.View;

import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Consumption logs (61): its three tabs list the user's subscription, gift and VIP records from the site. */
@RunWith(RobolectricTestRunner.class)
public class ConsumesTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Test
    public void tabsListTheUsersRecords() {
        MoneyPages.login("reader02", "hello456");
        WL_NomalActivity page = MoneyPages.open(Wf_FmManager.WL_PERSONAL_CONSUME, Wf_IntentManager.KEY_CONSUME, "CONSUME");
        // The list is searched for under the tabs' content view, where each tab's records appear.
        View root = page.findViewById(R.id.consumes_content);
        String subscribed = MoneyPages.rows(MoneyPages.awaitRows(root, R.id.wf_pulllistview));
        assertTrue(subscribed, subscribed.contains("1.总裁的契约\n全本订阅\n"));

        page.findViewById(R.id.consumes_two).performClick();
        // Waiting on the new tab's own text, because the old rows would already pass a wait that
        // only checks for rows.
        String gifts = MoneyPages.awaitRowText(root, R.id.wf_pulllistview, "打赏平台");
        assertTrue(gifts, gifts.contains("打赏平台：打赏\n"));

        page.findViewById(R.id.consumes_three).performClick();
        String vip = MoneyPages.awaitRowText(root, R.id.wf_pulllistview, "支付方式");
        assertTrue(vip, vip.contains("自动续费成功\n") && vip.contains("支付方式：微信连续包月\n"));
    }

    @Test
    public void vipRecordsOpenOnTheVipTab() {
        MoneyPages.login("reader02", "hello456");
        // The "VIP" extra opens the page on the third tab directly, with no tab click.
        WL_NomalActivity page = MoneyPages.open(Wf_FmManager.WL_PERSONAL_CONSUME, Wf_IntentManager.KEY_CONSUME, "VIP");
        String vip = MoneyPages.rows(MoneyPages.awaitRows(page.findViewById(R.id.consumes_content), R.id.wf_pulllistview));
        assertTrue(vip, vip.contains("支付方式：微信连续包月\n"));
    }
}
