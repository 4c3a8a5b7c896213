/*
 * Shared helpers for the store page tests. open builds a page's host activity with its router key
 * while holding the current stub site's store. texts and books read what a page shows, pullUp and
 * scrollToEnd drive paging, and until is the single loop that lets the main looper and the stub
 * site's threads run. Every wait goes through until, which stops after ten seconds without
 * failing, so callers assert once it returns.
 */
package com.prinetra.fm.store;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;

import org.elrivex.mini.utils.IntentUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** Test support for the store pages: open a page by its router key, read what its list shows. */
final class StorePages {

    /** The stub site the app points at now (the shared one, or a BigCatalogue). */
    static StubServer site;

    /**
     * Records the shared stub site in the site field; open locks on that field's store, so a test
     * calls this before its first open.
     */
    static StubServer site() {
        site = StubSite.server();
        return site;
    }

    /**
     * Opens the page in its host. The site answers only once the host is built: an answer that
     * reaches the main looper while Robolectric is still building the activity can get lost.
     */
    static <A extends android.app.Activity> A open(Class<A> host, int key, Intent extras) {
        // A caller's extras intent is used as is, so its class and router key are overwritten on
        // that same object.
        Intent intent = extras == null ? new Intent() : extras;
        intent.setClass(RuntimeEnvironment.getApplication(), host);
        IntentUtils.setSubActivityType(intent, key);
        synchronized (StubSite.storeOf(site)) {
            return Robolectric.buildActivity(host, intent).setup().get();
        }
    }

    static WL_NomalActivity open(int key, Intent extras) {
        return open(WL_NomalActivity.class, key, extras);
    }

    /** Texts of the shown TextViews with this id (0: any) under root (list rows as laid out). */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<String>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children, even children that
        // are marked visible themselves.
        if (v.getVisibility() != View.VISIBLE) return;
        // Id 0 matches any TextView; views are visited in pre-order, so texts come out in tree
        // order.
        if ((id == 0 || v.getId() == id) && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** Names of the books a list holds, in order. */
    static List<String> books(ListView list) {
        List<String> out = new ArrayList<String>();
        // Reads adapter items, not views, so rows that are not laid out still count; items that
        // are not Bean_Book are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Bean_Book) out.add(((Bean_Book) item).getBookname());
        }
        return out;
    }

    /** The page's list, once its first rows are in. */
    static ListView awaitRows(android.app.Activity act) {
        final ListView list = (ListView) act.findViewById(R.id.wf_pulllistview);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter count includes header and footer views, so this holds only once at
                // least one real row is in.
                return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        return list;
    }

    /** Scrolls to the last row, as a reader would, and waits for the list to hold this many books. */
    static void scrollToEnd(final ListView list, final int books) {
        list.setSelection(list.getAdapter().getCount() - 1);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The check is at least, not exactly: a page that loads more than asked still ends
                // the wait.
                return books(list).size() >= books;
            }
        });
    }

    /** Drags the list up from its last row, the pull that asks for the next page. */
    static void pullUp(ListView list) {
        // Selecting the last row and running the looper for 50 ms puts the list at its end before
        // the drag starts.
        list.setSelection(list.getAdapter().getCount() - 1);
        settle(50);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The drag starts 10 px above the bottom edge and moves 300 px up over 200 ms; for a list
        // 800 px high, the press is at 790 and the release at 490.
        float y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    /** Runs the main looper for ms milliseconds. */
    static void settle(long ms) {
        // Measured in wall-clock time; because until stops after ten seconds, settle never runs
        // longer than that whatever ms is.
        final long end = System.currentTimeMillis() + ms;
        until(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() >= end;
            }
        });
    }

    /** Runs the main looper until cond holds. */
    static void until(Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!cond.call() && System.currentTimeMillis() < end) {
                // Each turn advances Robolectric's main-looper clock by 10 ms and runs what is
                // due, then sleeps 10 real ms so other threads, such as the stub server's, can
                // answer.
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sub-screen the page started, checked for its router key. */
    static Intent started(android.app.Activity from, int key) {
        // Takes, and so removes, the next intent from the activity's started queue.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(key, IntentUtils.getType(next));
        return next;
    }
}
