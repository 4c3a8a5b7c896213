/*
 * Helpers shared by the book page tests: opening a page, logging in, and reading what a view or
 * list shows. Most of them pass through to StubSite. open also clears BookDb before building the
 * page, so every test starts with an empty shelf.
 */
package com.prinetra.fm.book;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prinetra.StubSite;
import com.prinetra.commont.bean.UserBeans;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.reader.db.BookDb;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.utils.IntentUtils;
import org.mivalor.comment.net.Wf_HttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support for the book pages: a page in its host, a real login, what a view shows. */
final class BookPages {

    /** The stub site up, a fresh shelf, and the page of the given router key in WL_NomalActivity. */
    static WL_NomalActivity open(int key, String... extras) {
        // The site is brought up before the database is cleared and the page is built, so the
        // page's first request already has a server.
        StubSite.server();
        BookDb.deleteDb();
        return StubSite.page(key, extras);
    }

    /** Logs in against the stub site and stores the user as the login screen does. */
    static void login(String name, String password) {
        StubSite.login(name, password);
    }

    /** The texts of the visible text views under view, one a line. */
    static String texts(View view) {
        return StubSite.texts(view);
    }

    /** The texts of every row of the list, built through its adapter (also rows off screen). */
    static String rows(ListView list) {
        return StubSite.rows(list);
    }

    /** The first view with this id in a row of the list, built through its adapter. */
    static View inRows(ListView list, int id) {
        // Expects the adapter to be set already; callers wait for the rows before calling this.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built from the adapter with no view to reuse, so rows off screen are
            // searched too.
            View found = adapter.getView(i, null, list).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        // Fails with the id when no row holds the view, instead of returning null for the caller
        // to trip over.
        throw new AssertionError("no row holds view " + id);
    }
}
