/*
 * Checks the categories and catalogue pages and the library list behind them. The first test reads
 * the class rows, taps the first class item and checks the library intent it starts. It then polls
 * the stub site's statistics until the click's areaid/blockid pair arrives. The second test uses
 * BigCatalogue, so class 27 has 26 books, 20 per page. It checks the popularity order, pages to
 * the end, and applies the paid filter, always stopping the extra server in a finally.
 */
package com.prinetra.fm.store;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Categories (64, 9) open the library (10) for a class; the library's filters change the list; paging. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();


    @Test
    public void categoriesOpenTheLibraryOfAClass() {
        final StubServer site = StorePages.site();
        // A null intent means the page is opened with no extras beyond its router key.
        WL_NomalActivity act = StorePages.open(Wf_FmManager.WL_CLASSIFY, null);
        ListView list = StorePages.awaitRows(act);
        // StorePages.books returns the row names. On this page the rows are class names rather
        // than book titles.
        assertEquals(Arrays.asList("悬疑", "武侠", "科幻", "历史", "奇幻"), StorePages.books(list));
        assertTrue(StorePages.texts(list, R.id.wl_class_name).contains("悬疑"));
        assertTrue(StorePages.texts(list, R.id.class_view_name).contains("总裁"));

        // findViewById returns the first wl_class_item in the view tree, the 悬疑 row, which is why
        // class "23" and that title are expected.
        act.findViewById(R.id.wl_class_item).performClick();
        Intent library = StorePages.started(act, Wf_FmManager.TR_BOOKS_MORE);
        assertEquals("23", library.getStringExtra(Wf_IntentManager.KEY_MORESTRING));
        assertEquals("悬疑", library.getStringExtra(Wf_IntentManager.KEY_TITLE));
        // 分类点击的页面统计到了统计主机(设置指向本机的书站替身)
        final String post = "\"areaid\":\"3\",\"blockid\":\"23\"";
        StorePages.until(new Callable<Boolean>() {
            public Boolean call() {
                return site.statistics().contains(post);
            }
        });
        assertTrue(site.statistics(), site.statistics().contains(post));

        WL_NomalActivity catalogue = StorePages.open(Wf_FmManager.TR_CATELOG, null);
        ListView groups = StorePages.awaitRows(catalogue);
        assertEquals(Arrays.asList("女生频道", "综合频道"), StorePages.texts(groups, R.id.fenlei_name));
        assertTrue(StorePages.texts(groups, R.id.fenlei_item_name).contains("穿越"));
    }

    @Test
    public void libraryFiltersAndPages() throws Exception {
        // A separate server is started here, so the try/finally must stop it or later tests would
        // keep pointing at it.
        StubServer big = BigCatalogue.start();
        try {
            Intent intent = new Intent();
            intent.putExtra(Wf_IntentManager.KEY_MORESTRING, "27");
            intent.putExtra(Wf_IntentManager.KEY_TITLE, "科幻");
            WL_NomalActivity act = StorePages.open(Wf_FmManager.TR_BOOKS_MORE, intent);
            assertEquals("科幻", ((TextView) act.findViewById(R.id.zz_nav_title)).getText().toString());
            final ListView list = StorePages.awaitRows(act);
            List<String> first = StorePages.books(list);
            assertEquals(20, first.size());
            // The original class-27 book ranks first. The added books follow from highest counter
            // down, so book 25 comes right after it.
            assertEquals("The Lantern Keeper", first.get(0));
            assertEquals("Harbor Tales 25", first.get(1));

            // scrolling to the end loads page 2, then an empty page 3 ends the list
            StorePages.scrollToEnd(list, 1 + BigCatalogue.EXTRA);
            assertEquals("Harbor Tales 01", StorePages.books(list).get(BigCatalogue.EXTRA));
            // A second scroll asks for page 3, which is empty. The wait below ends only when the
            // footer shows the end of the list.
            StorePages.scrollToEnd(list, 1 + BigCatalogue.EXTRA);
            StorePages.until(new Callable<Boolean>() {
                public Boolean call() {
                    return StorePages.texts(list, R.id.xlistview_footer_loadcomp).contains("没有更多了...");
                }
            });

            // 付费: only the paid book of the class
            act.findViewById(R.id.cata_vip_yes).performClick();
            StorePages.until(new Callable<Boolean>() {
                public Boolean call() {
                    return StorePages.books(list).size() == 1;
                }
            });
            assertEquals(Arrays.asList("The Lantern Keeper"), StorePages.books(list));
            // The selection line reflects the filters in force: the paid filter and the default
            // sort.
            assertEquals("已选：不限，付费，人气", ((TextView) act.findViewById(R.id.filtrate_selection_tv)).getText().toString());
        } finally {
            BigCatalogue.stop(big);
        }
    }
}
