package com.prinetra.fm.book;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.reader.db.BookDb;

import org.elrivex.mini.utils.IntentUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Book detail (key 1): the book's data from the site, and the shelf button puts it on the shelf. */
@RunWith(RobolectricTestRunner.class)
public class BookInfoTest {

    @Test
    public void detailShowsTheBookAndAddsItToTheShelf() {
        StubSite.server();
        BookDb.deleteDb();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        IntentUtils.setSubActivityType(intent, Wf_FmManager.TR_BOOKINFOS);
        intent.putExtra("key_bookid", "1001");
        final WL_NomalActivity activity = Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get();
        final View bottom = activity.findViewById(R.id.tr_book_collect);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return bottom.isShown() && texts(activity.getWindow().getDecorView()).contains("星河旅人");
            }
        });
        String shown = texts(activity.getWindow().getDecorView());
        System.out.println(shown);
        assertTrue(shown, shown.contains("星河旅人"));

        assertFalse(BookDb.isExsitSelf("1001"));
        bottom.performClick();
        assertTrue(BookDb.isExsitSelf("1001"));
        assertEquals("已加书架", ((TextView) activity.findViewById(R.id.collect_tv)).getText().toString());
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
