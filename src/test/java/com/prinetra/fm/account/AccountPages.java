/*
 * Helpers shared by the account tests. They open a router-key page in WL_NomalActivity with the
 * stub running, register a new account and store it as the logged-in user, type and click by view
 * id, and poll the main looper for a toast text or a finishing activity. Polls go through
 * StubSite.idleUntil and give up after 10 s. awaitToast asserts afterwards, while awaitFinishing
 * leaves checks to the caller.
 */
package com.prinetra.fm.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.prinetra.StubSite;
import com.prinetra.commont.bean.UserBeans;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.utils.IntentUtils;
import org.mivalor.comment.net.Wf_HttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Test support for the account pages: a page in its host, a fresh account, typing, toasts. */
final class AccountPages {

    /** The stub site up and the page of the given router key in WL_NomalActivity. */
    static WL_NomalActivity open(int key) {
        StubSite.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        IntentUtils.setSubActivityType(intent, key);
        return open(intent);
    }

    /**
     * setup() takes the page to resumed and visible.
     */
    static WL_NomalActivity open(Intent intent) {
        return Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get();
    }

    /** A new name on each call (the stub site keeps its users for the whole run). */
    static String unique(String prefix) {
        // nanoTime keeps names apart between calls in one run, because registering a name twice
        // would hit a user the stub already holds.
        return prefix + System.nanoTime();
    }

    /** Registers a new account on the stub site and stores it as the app does after login. */
    static String freshUser(String password) {
        StubSite.server();
        // An email-shaped login name, with a separate unique nickname.
        String name = unique("u") + "@example.com";
        StubSite.Answer answer = new StubSite.Answer();
        Wf_HttpClient.request(new WL_Encrypt.User_Reg(name, unique("n"), password, answer));
        // The registration answer is read as a User_LoginRes and stored just as StubSite.login
        // stores a login.
        SetUtils.getInstance().setLogin(((UserBeans.User_LoginRes) answer.await()).getResult());
        return name;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Runs the main looper until the latest toast says text. */
    static void awaitToast(final String text) {
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After a timeout, this assert fails with the latest toast text.
        org.junit.Assert.assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static void awaitFinishing(final Activity activity) {
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // No assertion here, so a caller that needs the finish must check it or rely on
                // later steps.
                return activity.isFinishing();
            }
        });
    }
}
