/*
 * Logs in a member and drives the subscription pages. The subscription page waits for its item
 * list, then its privilege icons, payment toggles and link to the VIP library are exercised. The
 * "me" page shows the end date, and the contract page cancels automatic deduction and refreshes.
 * Pages load asynchronously, so every check follows an idle wait on StubSite.
 */
package com.prinetra.fm.money;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;

import org.elrivex.mini.utils.IntentUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Monthly subscription (32): the member's status, privileges and subscription items; the VIP library (68); managing the contract (33). */
@RunWith(RobolectricTestRunner.class)
public class BaoyueTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Test
    public void subscriptionItemsAndTheVipLibrary() {
        // This account's stub data has an active subscription, which the item list, the end date
        // and the contract rows depend on.
        MoneyPages.login("reader02", "hello456");
        final WL_NomalActivity page = MoneyPages.open(Wf_FmManager.WL_BAOYUE);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) page.findViewById(R.id.sub_rv)).getAdapter() != null;
            }
        });
        String items = MoneyPages.rows((RecyclerView) page.findViewById(R.id.sub_rv));
        // startsWith pins the order of the first item's texts: name, description, first-month
        // label, currency sign, price, then the struck price.
        assertTrue(items, items.startsWith("月度会员\n30天内VIP章节免费\n首月\n¥\n15\n¥ 18\n"));
        String rights = MoneyPages.rows((RecyclerView) page.findViewById(R.id.sub_icon_rv));
        assertTrue(rights, rights.contains("免费读\nVIP章节免费\n") && rights.contains("送月票\n"));
        assertEquals("2099-12-31 到期", ((TextView) page.findViewById(R.id.tr_user_baoyuestaus)).getText().toString());

        // 点特权图标: 特权说明弹窗
        RecyclerView icons = (RecyclerView) page.findViewById(R.id.sub_icon_rv);
        // The icon list is never laid out here, so a holder is created and bound by hand to get a
        // clickable item view.
        RecyclerView.ViewHolder icon = icons.getAdapter().createViewHolder(icons, 0);
        icons.getAdapter().bindViewHolder(icon, 0);
        icon.itemView.performClick();
        // The privilege text is shown in a popup window, found through the application shadow's
        // latest popup.
        String privilege = MoneyPages.texts(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(privilege, privilege.contains("会员期内全站VIP章节免费阅读"));

        // 切换支付方式再切回, 列表仍在
        page.findViewById(R.id.nomal_pay_alipay_lin).performClick();
        page.findViewById(R.id.nomal_pay_weichat_native_lin).performClick();
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.sub_rv)).getAdapter().getItemCount());

        page.findViewById(R.id.nomal_baoyue_list).performClick();
        // The click only records an intent; its key is checked and the library is then opened
        // directly.
        assertEquals(Wf_FmManager.WL_BAOYUELIST, IntentUtils.getType(Shadows.shadowOf(page).getNextStartedActivity()));
        final WL_NomalActivity library = MoneyPages.open(Wf_FmManager.WL_BAOYUELIST);
        String books = MoneyPages.rows(MoneyPages.awaitRows(library.getWindow().getDecorView(), R.id.wf_pulllistview));
        assertEquals("包月书库", ((TextView) library.findViewById(R.id.zz_nav_title)).getText().toString());
        // One title is in the VIP library and the other is not, which shows the list is filtered
        // to subscription books.
        assertTrue(books, books.contains("星河旅人") && !books.contains("青石巷"));
    }

    @Test
    public void chargedRenewalShowsTheEndDateOnMe() {
        MoneyPages.login("reader02", "hello456");
        // The date view starts empty and is filled when the user request returns, hence the wait.
        final TextView date = (TextView) MoneyPages.open(Wf_FmManager.TR_MAINUSERLEFT).findViewById(R.id.me_baoyue_tv);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return date.getText().length() > 0;
            }
        });
        assertEquals("2099-12-31", date.getText().toString());
    }

    @Test
    public void signedContractIsShownAndCancelled() {
        MoneyPages.login("reader02", "hello456");
        final WL_NomalActivity page = MoneyPages.open(Wf_FmManager.WL_BAOYUE);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) page.findViewById(R.id.sub_rv)).getAdapter() != null;
            }
        });
        page.findViewById(R.id.wl_managebaoyue).performClick();
        // The contract page is built from the intent the click recorded.
        WL_NomalActivity manage = Robolectric.buildActivity(WL_NomalActivity.class, Shadows.shadowOf(page).getNextStartedActivity()).setup().get();
        View root = manage.getWindow().getDecorView();
        ListView list = MoneyPages.awaitRows(root, R.id.wf_pulllistview);
        assertTrue(MoneyPages.rows(list), MoneyPages.rows(list).contains("已开通"));

        // 关闭微信自动扣费: 确认后等签约状态离开已签约, 提示并刷新
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.managebaoyue_cancel).performClick();
        // Confirming in the dialog sends the cancellation; the success toast arrives
        // asynchronously.
        ShadowDialog.getLatestDialog().findViewById(R.id.baoyuecancel_commit).performClick();
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "已成功关闭微信自动扣费！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("已成功关闭微信自动扣费！", ShadowToast.getTextOfLatestToast());
        // The list reloads after the toast; the wait ends once a row shows the not-signed status.
        String after = MoneyPages.awaitRowText(root, R.id.wf_pulllistview, "未开通");
        assertTrue(after, after.contains("未开通"));
    }
}
