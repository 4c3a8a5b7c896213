/*
 * Shared setup for the local-book and continue-reading tests. fresh() starts the stub site,
 * empties the shelf and chapter cache, and grants storage access; it runs before any page opens.
 * The other helpers open pages or read list text by passing through to StubSite.
 */
package com.prinetra.fm.local;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prinetra.StubSite;
import com.prinetra.commont.bean.UserBeans;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.wrap.ReaderChapterProvider;
import com.prinetra.set.SetUtils;

import org.apache.commons.io.FileUtils;
import org.elrivex.mini.utils.IntentUtils;
import org.mivalor.comment.net.Wf_HttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;

/** Test support for the download, local-book and continue-reading pages. */
final class LocalPages {

    /** The stub site up, an empty shelf and chapter cache, storage granted as the user would. */
    static void fresh() {
        // The server starts before anything is cleared, so pages opened later in the test have a
        // site to reach.
        StubSite.server();
        BookDb.deleteDb();
        try {
            FileUtils.deleteDirectory(new File(ReaderChapterProvider.getFilePath()));
        } catch (IOException e) {
            // A cache directory that cannot be removed stops the test at setup, instead of letting
            // it run against chapters left over from another test.
            throw new IllegalStateException(e);
        }
        // Both the app's own permission flag and the system grants are set, so a page that checks
        // either one goes on without prompting.
        SetUtils.getInstance().setQuanXianRead(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Opens the page of a router key through StubSite.page; the extras are passed on as given.
     */
    static WL_NomalActivity open(int key, String... extras) {
        return StubSite.page(key, extras);
    }

    static WL_NomalActivity open(Intent intent) {
        // setup() runs the activity through create, start and resume, so the page's first requests
        // are already under way when this returns.
        return Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get();
    }

    /** A new reader registered on the stub site (no balance, no VIP) and logged in. */
    static void registerNewReader() {
        StubSite.Answer answer = new StubSite.Answer();
        // nanoTime makes each name unique, so repeated registrations against one stub site never
        // collide; the name is used for both of the request's name arguments.
        String name = "dl" + System.nanoTime();
        Wf_HttpClient.request(new WL_Encrypt.User_Reg(name, name, "pw1234", answer));
        // The cast expects a login result from the registration reply, and it is stored as the
        // logged-in user.
        SetUtils.getInstance().setLogin(((UserBeans.User_LoginRes) answer.await()).getResult());
    }

    /** The texts of every row of the list, built through its adapter; none before it has one. */
    static String rows(ListView list) {
        // Returning "" while there is no adapter lets idle predicates call this before the page
        // has loaded.
        return list.getAdapter() == null ? "" : StubSite.rows(list);
    }

    static String texts(View view) {
        return StubSite.texts(view);
    }
}
