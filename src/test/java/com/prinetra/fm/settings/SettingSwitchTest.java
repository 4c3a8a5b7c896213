/*
 * Checks that the image-loading switch on the about page is stored and not just drawn. The test
 * taps the switch and finishes the page. It then discards the SetUtils singleton, so a fresh
 * instance must read the stored value. Finally it expects a newly opened about page to show the
 * switch as selected.
 */
package com.prinetra.fm.settings;

import android.view.View;

import com.prinetra.StubSite;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The about page's image switch: a tap stores it in SetUtils, and the page shows it again when opened anew. */
@RunWith(RobolectricTestRunner.class)
public class SettingSwitchTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule drain = com.prinetra.StubSite.drainAfter();

    @Test
    public void imageSwitchIsKept() {
        WL_NomalActivity about = Pages.open(Wf_FmManager.TR_ABOUTS);
        View imageSwitch = about.findViewById(R.id.wl_liuliang_switch);
        // The switch must start unselected, or the tap below would turn it off instead of on.
        assertFalse(imageSwitch.isSelected());

        imageSwitch.performClick();
        about.finish();
        // Resetting mInstance forces getInstance to build a new SetUtils. The assertion then
        // proves the value was kept outside the old in-memory instance.
        StubSite.resetSingleton(SetUtils.class, "mInstance");
        assertTrue(SetUtils.getInstance().isLoadImgSwitch());

        WL_NomalActivity again = Pages.open(Wf_FmManager.TR_ABOUTS);
        assertTrue(again.findViewById(R.id.wl_liuliang_switch).isSelected());
    }
}
