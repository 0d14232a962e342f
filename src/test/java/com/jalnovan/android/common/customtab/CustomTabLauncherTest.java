/*
 * Checks where links go when no Custom Tabs browser is available under Robolectric. Both
 * CustomTabLauncher with a WebViewFallback and BrowserHelper start an in-app web view activity
 * instead. Each test reads the started intent from the activity's shadow, and Koin's global
 * context is stopped after every test.
 */
package com.jalnovan.android.common.customtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalnovan.android.common.customtab.fallback.WebViewActivity;
import com.jalnovan.androidx.browser.BrowserHelper;
import com.jalnovan.androidx.browser.fallback.BrowserWebViewActivity;

import org.junit.After;
import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTabLauncherTest {

    @Test
    public void withoutACustomTabBrowserTheLinkOpensInTheInAppWebView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri link = Uri.parse("http://forum.example/members/helpdesk/cafe.php?id=32");

        CustomTabLauncher.launchCustomTab(activity, link, new WebViewFallback(), null);

        // getNextStartedActivity returns the intent the activity asked to start; the assertions
        // check its target class and the URL under the "extra_url" extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(link.toString(), started.getStringExtra("extra_url"));
    }

    /** The in-app browser BrowserHelper falls back to is the activity the manifest registers. */
    @Test
    public void withoutACustomTabBrowserBrowserHelperOpensTheRegisteredInAppBrowser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserHelper.openUrl("http://forum.example/point", activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserWebViewActivity.class.getName(), started.getComponent().getClassName());
        // resolveActivity finds a match only if the manifest declares the target activity, so this
        // checks the registration and not just the intent.
        assertNotNull(activity.getPackageManager().resolveActivity(started, 0));
    }

    /** The app (Jalnovan) starts Koin for every test; stop it so the next test's app can start it. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }
}
