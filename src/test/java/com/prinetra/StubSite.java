/*
 * Starts a stub book site once and points the app's host properties at its ports, then offers
 * helpers that run Robolectric's paused main looper until a condition holds. Tests call server()
 * or login() before they touch the app. Requests go through Wf_HttpClient, and its static
 * in-flight collection is read by reflection so the drain rule can wait for those requests after
 * each test. idleUntil, awaitInFlight and Answer.await share one polling loop that advances the
 * looper and sleeps 10 ms per step, for up to 10 s. texts and rows turn visible TextViews into
 * newline-joined text for assertions.
 */
package com.prinetra;

import android.os.Looper;

import com.prinetra.set.SetUtils;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * Test support: the stub book site on a free loopback port, the site host pointed at it, and a
 * listener that waits on the main looper for a request's answer.
 */
public final class StubSite {
    /**
     * Static, so every test in the same class loader shares one stub, and its stored users and
     * data carry over between tests.
     */
    private static StubServer server;

    public static StubServer server() {
        // Only the first call starts the stub; start(0) lets it take a free port. Later calls
        // reuse it but still set the properties and reset SetUtils below.
        if (server == null) {
            server = StubServer.start(0);
        }
        // Every caller sets the hosts, so they point at this stub's ports even when the stub was
        // started earlier. The author host alone uses the TLS port.
        System.setProperty("site.webhost", "booksite.test:" + server.port());
        System.setProperty("site.authorhost", "booksite.test:" + server.tlsPort());
        System.setProperty("site.versionhost", "private.client.booksite.test:" + server.port());
        System.setProperty("site.statshost", "booksite.test:" + server.port());
        // Cleared after the properties are set, so the next SetUtils.getInstance() builds a fresh
        // instance and does not reuse one left by an earlier test.
        resetSingleton(SetUtils.class, "mInstance");
        return server;
    }

    /** Singletons live on across tests in one Robolectric sandbox; each test starts them anew. */
    public static void resetSingleton(Class<?> cls, String field) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            // A null receiver means the field must be static. A missing or non-static field ends
            // in the IllegalStateException below, which fails the test at once.
            f.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * After each test: lets the requests still in flight answer and runs what they post, so that
     * no answer of this test lands in the next one.
     */
    public static org.junit.rules.TestRule drainAfter() {
        return new org.junit.rules.ExternalResource() {
            @Override
            protected void after() {
                try {
                    // First let pending requests answer, then stop the image loader, then idle the
                    // looper. This way callbacks the answers posted run inside this test.
                    awaitInFlight();
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().stop();
                    Shadows.shadowOf(Looper.getMainLooper()).idle();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    /** The stub's data; a test that holds its lock makes the site answer nothing until it lets go. */
    public static Object storeOf(StubServer server) {
        try {
            Field f = StubServer.class.getDeclaredField("store");
            f.setAccessible(true);
            return f.get(server);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits (10 s at most) until no request is in flight; returns those still in flight. */
    public static java.util.Collection<?> awaitInFlight() throws Exception {
        Field f = org.mivalor.comment.net.Wf_HttpClient.class.getDeclaredField("sInFlight");
        f.setAccessible(true);
        // The live collection, not a copy, so after a timeout the caller sees the requests still
        // pending.
        final java.util.Collection<?> inFlight = (java.util.Collection<?>) f.get(null);
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return inFlight.isEmpty();
            }
        });
        return inFlight;
    }

    /** The page of the given router key (extras as name, value pairs) in its host WL_NomalActivity. */
    public static com.prinetra.main.WL_NomalActivity page(int key, String... extras) {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.prinetra.main.WL_NomalActivity.class);
        org.elrivex.mini.utils.IntentUtils.setSubActivityType(intent, key);
        // Extras are read in pairs, and a trailing odd name is dropped: ("a","1","b") puts only
        // a=1.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() takes the activity through create, start and resume and makes it visible.
        return org.robolectric.Robolectric.buildActivity(com.prinetra.main.WL_NomalActivity.class, intent).setup().get();
    }

    /** Logs in against the stub site and stores the user as the login screen does. */
    public static void login(String name, String password) {
        server();
        Answer answer = new Answer();
        org.mivalor.comment.net.Wf_HttpClient.request(new com.prinetra.net.WL_Encrypt.User_Login(name, password, answer));
        // The cast expects the login answer to be a User_LoginRes. Any other bean throws
        // ClassCastException.
        SetUtils.getInstance().setLogin(((com.prinetra.commont.bean.UserBeans.User_LoginRes) answer.await()).getResult());
    }

    /** Runs the main looper until cond holds (10 s at most). */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        try {
            // The condition is checked before each step, so a true condition returns without
            // idling. On timeout the loop ends quietly, and callers assert after it. idleFor moves
            // the looper clock so delayed posts run, and sleep gives background threads real time.
            while (!cond.call() && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible text views under view, one a line. */
    public static String texts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The texts of every row of the list, built through its adapter (also rows off screen). */
    public static String rows(android.widget.ListView list) {
        StringBuilder out = new StringBuilder();
        android.widget.ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build each row anew, so rows that are not
            // attached to the list are read too.
            collect(adapter.getView(i, null, list), out);
        }
        return out.toString();
    }

    private static void collect(android.view.View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Collects one answer. onResult stores the bean, and await runs the looper until it is set or
     * 10 s pass.
     */
    public static class Answer implements Wf_HttpLinstener {
        public Wf_BaseBean bean;

        @Override
        public void onResult(Wf_BaseBean bean) {
            this.bean = bean;
        }

        public Wf_BaseBean await() {
            idleUntil(new java.util.concurrent.Callable<Boolean>() {
                public Boolean call() {
                    return bean != null;
                }
            });
            // Still null only when idleUntil timed out.
            if (bean == null) {
                throw new AssertionError("no answer from the stub site");
            }
            return bean;
        }
    }
}
