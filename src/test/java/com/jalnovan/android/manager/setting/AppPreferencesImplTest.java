/*
 * Checks AppPreferencesImpl's defaults on a fresh install, and that values written through one
 * instance are read by another built on the same context.
 */
package com.jalnovan.android.manager.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesImplTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallShowsWalkThroughAndDefaultListLayout() {
        AppPreferencesImpl prefs = new AppPreferencesImpl(context);
        assertTrue(prefs.isFirstLaunch());
        // The defaults are a forum view type of 100 and a last fetch time of 0.
        assertEquals(100, prefs.getForumViewType());
        assertEquals(0L, prefs.getLastFetchTime());
        assertFalse(prefs.isBanReportHandled());
    }

    @Test
    public void finishedWalkThroughAndDeviceIdSurviveRestart() {
        AppPreferencesImpl prefs = new AppPreferencesImpl(context);
        prefs.setFirstLaunch(false);
        // The id is read before the second instance exists, so it must have been stored rather
        // than regenerated; deviceId on the new instance must return the same string.
        String deviceId = prefs.getDeviceId();

        AppPreferencesImpl again = new AppPreferencesImpl(context);
        assertFalse(again.isFirstLaunch());
        assertEquals(deviceId, again.deviceId());
    }

    /** The app (Jalnovan) starts Koin for every test; stop it so the next test's app can start it. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }
}
