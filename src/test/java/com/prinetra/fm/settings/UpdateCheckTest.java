package com.prinetra.fm.settings;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Update check from the settings page: the version address names a host no setting points at this
 * machine, so the check fails; the page says so and stays usable.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Test
    public void failedCheckIsToldAndThePageStaysUsable() {
        final WL_NomalActivity settings = Pages.open(Wf_FmManager.WL_PERSONAL_PROTECT_SETTING);
        settings.findViewById(R.id.personal_setting_checkout).performClick();
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return settings.getSupportFragmentManager().findFragmentByTag("update") != null;
            }
        });

        DialogFragment notice = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("update");
        assertNotNull("no notice after the update check", notice);
        String told = ((TextView) notice.getView().findViewById(R.id.prompt_message)).getText().toString();
        assertTrue(told, told.contains("检查更新失败"));
        notice.getView().findViewById(R.id.button_confire).performClick();
        assertFalse(settings.isFinishing());

        settings.findViewById(R.id.set_about).performClick();
        WL_NomalActivity about = Pages.next(settings);
        String version = ((TextView) about.findViewById(R.id.version)).getText().toString();
        assertTrue(version, version.startsWith("当前版本"));
    }
}
