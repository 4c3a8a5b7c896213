/*
 * Runs a Robolectric test through the app screen by screen. launch records the threads already
 * alive and starts the launcher activity. runUntil and settle then call step in a loop, and each
 * pass advances the main looper, answers prompts, and moves current forward to a started activity
 * or back from a finishing one. close interrupts the threads created after launch. Call launch
 * first, because step and close read current and the thread snapshot.
 */
package com.prinetra;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.prinetra.mainapp.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Test support: drives the app as a user does, from the launcher on: runs the main looper, taps
 * the confirm button of each dialog that shows, and follows every activity the app starts.
 */
public final class AppDriver {
    public Activity current;
    /**
     * Activities that started another, newest first; one is popped when the activity in front
     * finishes.
     */
    private final Deque<Activity> back = new ArrayDeque<Activity>();
    /**
     * The request object already answered, compared by identity, because the shadow keeps
     * returning its last request on every pass.
     */
    private ShadowActivity.PermissionsRequest answered;

    /**
     * Null before launch, in which case close interrupts nothing.
     */
    private java.util.Set<Thread> before;

    /** Starts the launcher activity named in the manifest. */
    public AppDriver launch() {
        before = Thread.getAllStackTraces().keySet();
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher entry; if there is none the intent is null and start
        // fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        current = start(launch);
        return this;
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs the activity through create, start, resume and visible before returning
            // it.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs until an activity of the given class is in front (confirming dialogs on the way). */
    public Activity runUntil(final Class<? extends Activity> target, long millis) {
        long end = System.currentTimeMillis() + millis;
        // Each pass sleeps 20 ms, so a 2000 ms limit allows at most about 100 passes; the target
        // check follows each pass.
        while (System.currentTimeMillis() < end) {
            step(true);
            if (target.isInstance(current)) {
                return current;
            }
        }
        throw new AssertionError("did not reach " + target.getSimpleName() + ", at " + current);
    }

    /** One pass: idle the looper, confirm a showing dialog if asked, follow a started activity. */
    public void step(boolean confirmDialogs) {
        // The looper's clock moves with the wall clock, so delayed posts come due as they would.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        if (confirmDialogs) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // Only dialogs with this confirm button are clicked, and one that stays open is
                // clicked again on the next pass.
                View commit = dialog.findViewById(R.id.xm_dialog_commit);
                if (commit != null && commit.isEnabled()) {
                    commit.performClick();
                }
            }
        }
        // A permission prompt: the user grants what is asked.
        ShadowActivity.PermissionsRequest ask = Shadows.shadowOf(current).getLastRequestedPermission();
        if (ask != null && ask != answered) {
            answered = ask;
            // Granting on the application shadow makes later permission checks pass, and the
            // result then reports every permission as granted.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
            int[] granted = new int[ask.requestedPermissions.length];
            Arrays.fill(granted, android.content.pm.PackageManager.PERMISSION_GRANTED);
            current.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);
        }
        // Starts made through the application context land here and others on the activity's
        // shadow; taking an intent removes it from the queue.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null && current != null) {
            next = Shadows.shadowOf(current).getNextStartedActivity();
        }
        // Intents without a component are taken from the queue but not followed.
        if (next != null && next.getComponent() != null) {
            back.push(current);
            current = start(next);
        } else if (current.isFinishing() && !back.isEmpty()) {
            current = back.pop();
        }
        try {
            // A real pause lets background threads progress and lets the wall clock, which the
            // looper follows, move on.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ends the plain threads the app started since launch (the splash countdowns sleep in a loop
     * and end on interrupt), so that none of them posts into the next test.
     */
    public void close() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only threads with the default Thread- names are ended, and each gets up to two
            // seconds to stop.
            if (before != null && !before.contains(t) && t.getName().startsWith("Thread-")) {
                t.interrupt();
                t.join(2000);
            }
        }
        // Runs whatever the stopped threads posted before they ended.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles for the given time, so that background answers land. */
    public void settle(long millis) {
        // Works like runUntil without a target, and leaves dialogs alone.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step(false);
        }
    }
}
