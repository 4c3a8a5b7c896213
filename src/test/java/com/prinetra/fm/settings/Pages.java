/*
 * Provides shared setup for the settings tests: a page opened by its router key, and the page that
 * another page started. open prepares the stub site, records privacy consent and initialises the
 * SDKs, in that order, before StubSite.page builds the host activity. next turns the last intent a
 * page started into a fully set-up WL_NomalActivity.
 */
package com.prinetra.fm.settings;

import android.app.Activity;
import android.content.Intent;

import com.prinetra.StubSite;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.set.SetUtils;

import app.bootstrap.AppInitializer;

import org.elrivex.mini.utils.IntentUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Test support for the settings pages: a page of a router key in its host, the page a page opens. */
final class Pages {

    /** The user agreed to the privacy policy (the splash gate before any page), the page of key in its host. */
    static WL_NomalActivity open(int key, String... extras) {
        // Called only for its side effect; the returned server is not used here.
        StubSite.server();
        // Consent is stored before initSdks runs, matching the app's rule that the privacy gate
        // comes before any page.
        SetUtils.getInstance().setAllowYs(true);
        AppInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        return StubSite.page(key, extras);
    }

    /** The host page that from started last, built from the intent it was started with. */
    static WL_NomalActivity next(Activity from) {
        // getNextStartedActivity consumes the recorded intent, so calling next twice on the same
        // page needs two starts.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no page was opened");
        }
        return Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get();
    }
}
