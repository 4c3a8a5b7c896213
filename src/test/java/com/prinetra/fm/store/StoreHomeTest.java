package com.prinetra.fm.store;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prinetra.StubSite;
import com.prinetra.fm.WL_Main;
import com.prinetra.main.WL_MainActivity;
import com.prinetra.mainapp.R;

import org.elrivex.mini.utils.IntentUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Store home (书城 tab): its blocks from the site; a tile opens the book page, "more" its list. */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();


    @Before
    public void setUp() {
        StubSite.server();
    }

    /** The first view with this id, under view, that answers a tap. */
    private static View firstTile(View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View tile = firstTile(((ViewGroup) view).getChildAt(i), id);
                if (tile != null) {
                    return tile;
                }
            }
        }
        return null;
    }

    @Test
    public void homeBlocksOpenBookAndList() {
        WL_MainActivity main = Robolectric.buildActivity(WL_MainActivity.class).setup().get();
        main.findViewById(R.id.aa_main_cate).performClick();
        WL_Main home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WL_Main) {
                home = (WL_Main) f;
            }
        }
        final ListView list = (ListView) home.getView().findViewById(R.id.wf_pulllistview);
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 4;
            }
        });

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        firstTile(list, R.id.find_up_pic).performClick();
        Intent book = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(1, IntentUtils.getType(book));

        firstTile(list, R.id.inner_more_novel).performClick();
        Intent more = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(10, IntentUtils.getType(more));
        assertTrue(more.getExtras().size() > 1);
    }
}
