/*
 * Drives the update check through the app's pages against the stub site. It finds the notice by
 * its fragment tag "update", reads its prompt text and confirms it, then runs the download service
 * that the notice started on the test thread. The download tests take the started service intent
 * from the application shadow, so the confirm click has to come before the service is built. Each
 * test checks what the user is told; the download tests also check the saved file, or that a retry
 * starts another download.
 */
package com.prinetra.fm.settings;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.elrivex.plus.update.DownloadService;
import com.elrivex.plus.update.UpdateVersionnDialog;
import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.IntentServiceController;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Update check against the stub site (the version host is a setting pointed at it): from the 我的
 * tab a newer version is offered and its package downloads; the same version is told as the newest;
 * a version host that does not answer is told as a failed check and the page stays usable.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Test
    public void meTabOpensSettingsAndOffersTheNewVersion() throws Exception {
        WL_NomalActivity me = Pages.open(Wf_FmManager.TR_MAINUSERLEFT);
        me.findViewById(R.id.nomal_set).performClick();
        WL_NomalActivity settings = Pages.next(me);
        assertEquals("设置", ((TextView) settings.findViewById(R.id.zz_nav_title)).getText().toString());

        me.findViewById(R.id.nomal_update_app).performClick();
        DialogFragment offer = awaitNotice(me);
        assertTrue(offer.getClass().getName(), offer instanceof UpdateVersionnDialog);
        assertEquals("发现新版本 1.1：阅读器翻页更流畅。", told(offer));
        offer.getView().findViewById(R.id.button_confire).performClick();
        // The intent the dialog started is handed to a service built in the test. handleIntent
        // runs onHandleIntent synchronously, so the file is complete when it returns.
        IntentServiceController<DownloadService> download = Robolectric.buildIntentService(DownloadService.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        download.handleIntent();
        // This is the same folder and file name the service writes to, and both files are compared
        // as UTF-8 text.
        File apk = new File(download.get().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        assertEquals(FileUtils.readFileToString(new File("stubs/server/data/img/update.apk"), "UTF-8"),
                FileUtils.readFileToString(apk, "UTF-8"));
    }

    @Test
    public void sameVersionIsToldAsTheNewest() {
        PackageInfo app = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The installed version code on the shadow package info is set before the page opens, so
        // the check compares the site's version with 2.
        app.versionCode = 2;
        WL_NomalActivity settings = Pages.open(Wf_FmManager.WL_PERSONAL_PROTECT_SETTING);
        settings.findViewById(R.id.personal_setting_checkout).performClick();
        assertEquals("当前已是最新版本", told(awaitNotice(settings)));
    }

    @Test
    public void failedCheckIsToldAndThePageStaysUsable() {
        final WL_NomalActivity settings = Pages.open(Wf_FmManager.WL_PERSONAL_PROTECT_SETTING);
        // 版本主机上无人应答
        System.setProperty("site.versionhost", "private.client.booksite.test:1");
        settings.findViewById(R.id.personal_setting_checkout).performClick();
        DialogFragment notice = awaitNotice(settings);
        String told = told(notice);
        assertTrue(told, told.contains("检查更新失败"));
        notice.getView().findViewById(R.id.button_confire).performClick();
        // Confirming the failure notice must leave the settings page open; opening the about page
        // from it next shows the page still works.
        assertFalse(settings.isFinishing());

        settings.findViewById(R.id.set_about).performClick();
        WL_NomalActivity about = Pages.next(settings);
        String version = ((TextView) about.findViewById(R.id.version)).getText().toString();
        assertTrue(version, version.startsWith("当前版本"));
    }

    /** The package is not on the site: the failure is told, and confirming again downloads anew. */
    @Test
    public void failedDownloadIsToldAndCanBeTriedAgain() throws Exception {
        WL_NomalActivity me = Pages.open(Wf_FmManager.TR_MAINUSERLEFT);
        me.findViewById(R.id.nomal_update_app).performClick();
        DialogFragment offer = awaitNotice(me);
        // The arguments bundle is edited in place before confirming, so the service receives a url
        // whose file the site does not have.
        offer.getArguments().putString("url", offer.getArguments().getString("url").replace("update.apk", "gone.apk"));
        offer.getView().findViewById(R.id.button_confire).performClick();
        Robolectric.buildIntentService(DownloadService.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
        // Local broadcasts are delivered on the main looper, so the -1 progress reaches the dialog
        // only after this idle.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("下载失败", ((TextView) offer.getView().findViewById(R.id.aa_load_index)).getText().toString());
        offer.getView().findViewById(R.id.button_confire).performClick();
        // A second confirm after the failure must start a fresh service intent.
        assertNotNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    private static DialogFragment awaitNotice(final WL_NomalActivity page) {
        // This polls until the page's support fragment manager holds a fragment tagged "update";
        // if one never appears, the assertion below fails with a message.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.getSupportFragmentManager().findFragmentByTag("update") != null;
            }
        });
        DialogFragment notice = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("update");
        assertNotNull("no notice after the update check", notice);
        return notice;
    }

    private static String told(DialogFragment notice) {
        return ((TextView) notice.getView().findViewById(R.id.prompt_message)).getText().toString();
    }
}
