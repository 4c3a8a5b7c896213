/*
 * Drives the author pages by router key against the stub site, logged in as linxia before each
 * test. A test opens a page and uses waitFor to poll until a known text appears in the list
 * adapter's rows. It then asserts on that text or on the router type of the next Intent the
 * activity started. Flows are chained by taking that Intent from the shadow activity and building
 * it as a new activity. The local rows and collect flatten adapter rows into newline-joined text.
 * Unlike StubSite's collect, this one also reads views that are not visible.
 */
package com.prinetra.author;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.author.acnet.Ac_Encrypt;
import com.prinetra.author.bean.Author_Book;
import com.prinetra.author.db.AuthorBookDb;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.bean.UserBeans;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.utils.IntentUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.Wf_HttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Author module on the stub site, logged in as the author linxia: works, chapters, publishing, profile. */
@RunWith(RobolectricTestRunner.class)
public class AuthorTest {
    /**
     * JUnit needs rule fields to be public. After each test, this rule waits for in-flight
     * requests and runs what they post.
     */
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Before
    public void login() {
        // Runs before every test. login also calls StubSite.server(), so the hosts and SetUtils
        // are reset before the user is stored.
        StubSite.login("linxia", "write789");
    }

    @Test
    public void authorCenterListsTheAuthorsBooks() {
        // 我的 -> 作者专区: 站点确认作者身份后打开作者中心
        final WL_NomalActivity me = open(18);
        me.findViewById(R.id.aa_author_into).performClick();
        // The page checks the author with the site before it starts the author center, so the
        // start happens only after the looper has run.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the Intent queued, and getNextStartedActivity below takes it.
                return org.robolectric.Shadows.shadowOf(me).peekNextStartedActivity() != null;
            }
        });
        Intent next = org.robolectric.Shadows.shadowOf(me).getNextStartedActivity();
        assertEquals(AuthorCenterActivity.class.getName(), next.getComponent().getClassName());
        // The started Intent is built for real so the center loads its list from the stub.
        AuthorCenterActivity center = Robolectric.buildActivity(AuthorCenterActivity.class, next).setup().get();
        final ListView list = (ListView) center.findViewById(R.id.wf_pulllistview);
        waitFor(list, "星河旅人");
        assertTrue(rows(list), rows(list).contains("星河旅人"));
        // 作品 / 新建 条保住自己的高度, 列表占满其余
        assertTrue(list.getHeight() > 0);
    }

    @Test
    public void statisticsTabShowsTheFirstWorksNumbers() {
        AuthorCenterActivity center = Robolectric.buildActivity(AuthorCenterActivity.class).setup().get();
        waitFor((ListView) center.findViewById(R.id.wf_pulllistview), "星河旅人");
        center.findViewById(R.id.ac_center_statistics).performClick();
        // Runs what the tab switch posted before the order button is clicked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        center.findViewById(R.id.ac_statistic_order).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(center).getNextStartedActivity();
        // 48 is the orders page key. feesAndSubscriptionsShow opens the same key directly with
        // book id and name extras.
        assertEquals(48, IntentUtils.getType(next));
        WL_NomalActivity orders = Robolectric.buildActivity(WL_NomalActivity.class, next).setup().get();
        assertEquals("《星河旅人》本月订阅", ((TextView) orders.findViewById(R.id.zz_nav_title)).getText().toString());
        ListView days = (ListView) orders.findViewById(R.id.wf_pulllistview);
        waitFor(days, "月总订阅");
        // Shows a day row read by collect as its date line followed by the day's total.
        assertTrue(rows(days), rows(days).contains("2024-05-20\n140\n"));
    }

    @Test
    public void aSavedDraftShowsTodaysDate() {
        // Key 34 is the chapter editor, here for book 1001.
        WL_NomalActivity edit = open(34, "key_author_edit_bid", "1001");
        ((EditText) edit.findViewById(R.id.label_edit_text)).setText("第十五章 灯塔");
        ((EditText) edit.findViewById(R.id.content_edit_text)).setText("灯塔在雾里亮了一夜。");
        edit.findViewById(R.id.zz_nav_left).performClick();
        // Checked without idling, so the back press must finish the page synchronously.
        assertTrue(edit.isFinishing());
        // Key 37 is the draft list. Its row for the new draft is expected to carry the save date
        // in yyyy-MM-dd form.
        ListView list = (ListView) open(37, "key_author_edit_bid", "1001", "key_author_edit_bookname", "星河旅人")
                .findViewById(R.id.wf_pulllistview);
        waitFor(list, "第十五章 灯塔");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(rows(list), rows(list).contains(today));
    }

    @Test
    public void twoCreatedBooksAreTwoRows() {
        WL_NomalActivity create = open(40);
        EditText name = (EditText) create.findViewById(R.id.ac_create_newbook);
        name.setText("雾港");
        // One EditText is reused, and the second name is typed after the first create click.
        create.findViewById(R.id.ac_create_comment).performClick();
        name.setText("灯塔守望者");
        create.findViewById(R.id.ac_create_comment).performClick();
        String names = "";
        // Reads the local AuthorBookDb rather than the site, so the test checks that both books
        // were saved on the device.
        for (Author_Book book : AuthorBookDb.getAllNomalBooks()) {
            names += book.getBookname() + "\n";
        }
        assertTrue(names, names.contains("雾港\n") && names.contains("灯塔守望者\n"));
    }

    @Test
    public void chapterListShowsTheBooksChapters() {
        // The chapter list takes its book id under key_bookid, while the draft pages use
        // key_author_edit_bid.
        WL_NomalActivity page = open(41, "key_bookid", "1001", "key_author_edit_bookname", "星河旅人");
        final ListView list = (ListView) page.findViewById(R.id.wf_pulllistview);
        waitFor(list, "第一章 启程");
        String shown = rows(list);
        assertTrue(shown, shown.contains("第二章 银船"));
        // 待审的退稿也在列表里
        assertTrue(shown, shown.contains("第十三章 远航"));
    }

    @Test
    public void publishingAChapterAddsItOnTheSite() {
        // 草稿箱 -> 新建 -> 写章节 -> 发布 -> 确认发布
        WL_NomalActivity drafts = open(37, "key_author_edit_bid", "1001", "key_author_edit_bookname", "星河旅人");
        drafts.findViewById(R.id.zz_nav_right_iv).performClick();
        // The right nav icon on the draft list starts the editor, key 34.
        Intent next = org.robolectric.Shadows.shadowOf(drafts).getNextStartedActivity();
        assertEquals(34, IntentUtils.getType(next));
        WL_NomalActivity edit = Robolectric.buildActivity(WL_NomalActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.label_edit_text)).setText("第十四章 归港");
        ((EditText) edit.findViewById(R.id.content_edit_text)).setText("船在黎明时回到了港口。");
        edit.findViewById(R.id.zz_nav_right_iv).performClick();
        // Confirms the publish dialog. The editor then starts the publish page, key 39, with the
        // chapter title.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.xm_dialog_commit).performClick();
        next = org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(39, IntentUtils.getType(next));

        final WL_NomalActivity publish = Robolectric.buildActivity(WL_NomalActivity.class, next).setup().get();
        assertEquals("第十四章 归港", ((TextView) publish.findViewById(R.id.ac_publish_title)).getText().toString());
        publish.findViewById(R.id.ac_publish_ok).performClick();
        // The publish page finishes only after the site answers, so the test polls for that.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return publish.isFinishing();
            }
        });
        assertTrue(publish.isFinishing());

        // A fresh chapter list is opened so the chapters are loaded again from the stub.
        WL_NomalActivity chapters = open(41, "key_bookid", "1001", "key_author_edit_bookname", "星河旅人");
        ListView list = (ListView) chapters.findViewById(R.id.wf_pulllistview);
        waitFor(list, "第十四章 归港");
        assertTrue(rows(list), rows(list).contains("第十四章 归港"));
        // 今天发布的章节计入月/日更新字数
        String month = ((TextView) chapters.findViewById(R.id.ac_chapter_mupdata)).getText().toString();
        String day = ((TextView) chapters.findViewById(R.id.ac_chapter_dupdata)).getText().toString();
        // The labels end with a full-width colon and the count, so "：0" means nothing was counted
        // for today.
        assertTrue(month, !month.endsWith("：0"));
        assertTrue(day, !day.endsWith("：0"));
    }

    @Test
    public void authorInfoShowsAndAnEditIsSaved() {
        WL_NomalActivity info = open(42);
        ListView list = (ListView) info.findViewById(R.id.wf_pulllistview);
        waitFor(list, "林小夏");
        assertTrue(rows(list), rows(list).contains("linxia@mail.test"));

        info.findViewById(R.id.zz_nav_right_iv).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(43, IntentUtils.getType(next));
        WL_NomalActivity edit = Robolectric.buildActivity(WL_NomalActivity.class, next).setup().get();
        // The author info stored on the stub starts with QQ 10001.
        assertEquals("10001", ((EditText) edit.findViewById(R.id.ac_author_qq)).getText().toString());
        ((EditText) edit.findViewById(R.id.ac_author_qq)).setText("20002");
        edit.findViewById(R.id.ac_author_commit).performClick();
        // A final copy so the anonymous Callable can read it.
        final WL_NomalActivity e = edit;
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return e.isFinishing();
            }
        });
        // Reads the info straight from the site with the logged-in user's openid, so the test
        // checks the saved value rather than what the screen shows.
        StubSite.Answer answer = new StubSite.Answer();
        Wf_HttpClient.request(new Ac_Encrypt.AuthorInfo(SetUtils.getInstance().getlogin().getOpenid(), answer));
        assertEquals("20002", ((ListBean.AuthorInfoRes) answer.await()).getResult().getQq());
    }

    @Test
    public void feesAndSubscriptionsShow() {
        // Key 46 lists fees, and its details button opens key 50.
        WL_NomalActivity fees = open(46);
        ListView list = (ListView) fees.findViewById(R.id.wf_pulllistview);
        waitFor(list, "2024年4月稿费");
        assertTrue(rows(list), rows(list).contains("税后稿费： 1080.00"));
        // inRows builds rows through the adapter. Clicking the button in such a row runs the click
        // listener the adapter set.
        inRows(list, R.id.ac_fee_details).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(fees).getNextStartedActivity();
        assertEquals(50, IntentUtils.getType(next));
        WL_NomalActivity details = Robolectric.buildActivity(WL_NomalActivity.class, next).setup().get();
        ListView infos = (ListView) details.findViewById(R.id.wf_pulllistview);
        waitFor(infos, "打赏分成");

        WL_NomalActivity orders = open(48, "key_author_edit_bid", "1001", "key_author_edit_bookname", "星河旅人");
        ListView days = (ListView) orders.findViewById(R.id.wf_pulllistview);
        waitFor(days, "月总订阅");
        // 本月: 5月20日 web 30 + wap 20 + 客户端 90 (同一进程里别的测试的订阅也会算进本月)
        String shown = rows(days);
        assertTrue(shown, shown.contains("2024-05-20\n140\n30\n20\n90\n"));
        // (?s) lets "." match newlines. The trimmed text must end with the 月总订阅 line followed by a
        // line of digits only, because other tests change the monthly total.
        assertTrue(shown, shown.trim().matches("(?s).*\n月总订阅\n\\d+"));
    }

    private static Intent intent(int key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        IntentUtils.setSubActivityType(intent, key);
        return intent;
    }

    /**
     * Delegates to StubSite.page, so extras are name, value pairs.
     */
    private static WL_NomalActivity open(int key, String... extras) {
        return StubSite.page(key, extras);
    }

    private static void waitFor(final ListView list, final String text) {
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is null until the page sets it. Checking it first keeps rows from
                // failing while the page loads.
                return list.getAdapter() != null && rows(list).contains(text);
            }
        });
    }

    private static View inRows(ListView list, int id) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView builds each row anew, and the first one that holds the view id
            // wins.
            View found = adapter.getView(i, null, list).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        // The message carries the numeric resource id.
        throw new AssertionError("no row holds view " + id);
    }

    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An EditText or Button is a TextView, so its text is read as well.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
