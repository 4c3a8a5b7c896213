/*
 * Checks the application's start against privacy consent, and checks that the app's pinned
 * resource ids resolve. The first test runs onCreate twice on the same Robolectric application,
 * first without consent and then with it. It reads two markers, the cache json path and the SDK
 * init flag, which are cleared beforehand so only this run can set them. The second test resolves
 * the fixed ids to their entry names and values.
 */
package com.prinetra.main;

import android.content.res.Resources;

import com.prinetra.StubSite;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.CachePaths;
import app.res.ColorRes;
import app.res.ConfigIds;
import app.res.DrawableIds;
import app.res.StringIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Resets the SetUtils singleton so that consent set by another test is not seen here.
        StubSite.resetSingleton(SetUtils.class, "mInstance");
    }

    @Test
    public void sdksStartOnlyAfterPrivacyConsent() {
        SysApplication app = (SysApplication) RuntimeEnvironment.getApplication();
        assertSame(app, SysApplication.getInstance());
        assertSame(app, AppUtils.getAppContext());
        CachePaths.jsonPath = "";
        UMConfigure.isInit = false;

        app.onCreate();
        assertEquals("", CachePaths.jsonPath);
        assertFalse(UMConfigure.isInit);

        SetUtils.getInstance().setAllowYs(true);
        app.onCreate();
        assertTrue(CachePaths.jsonPath, CachePaths.jsonPath.endsWith("/jsons/"));
        assertTrue(UMConfigure.isInit);
    }

    @Test
    public void pinnedIdsReadBack() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("tr_cobin_name", res.getResourceEntryName(StringIds.tr_cobin_name));
        assertEquals("书币", res.getString(StringIds.tr_cobin_name));
        assertEquals("icon_bookcover", res.getResourceEntryName(DrawableIds.icon_bookcover));
        assertNotNull(res.getDrawable(DrawableIds.icon_bookcover));
        // 0xFFFFFFFF is opaque white in ARGB.
        assertEquals(0xFFFFFFFF, res.getColor(ColorRes.white));
        assertFalse(res.getBoolean(ConfigIds.globel_wuliwenhua));
        assertTrue(res.getBoolean(ConfigIds.globel_zhizihuan));
    }
}
