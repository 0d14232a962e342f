/*
 * Opens TermsActivity with term type 2, then idles the main looper for up to 200 rounds of 25 ms,
 * about 5 s, until the WebView's shadow records a loadDataWithBaseURL call. The recorded HTML must
 * contain the server's text, and the toolbar title must equal the terms-of-service string.
 */
package com.jalnovan.android.app.ui.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.StandInServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The terms screen shows the page the stand-in serves for the kind asked for (terms of service
 * here), under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsTest extends StandInServerTest {

    @Test
    public void theTermsOfServicePageShowsTheServersText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsActivity.class)
                .putExtra(TermsActivity.EXTRA_TERM_TYPE, 2);
        Activity screen = Robolectric.buildActivity(TermsActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf((WebView) screen.findViewById(R.id.web_view));
        // The page is loaded as data rather than from a URL, so the shadow's last
        // loadDataWithBaseURL record is what gets polled. If it never arrives, the assertion below
        // throws a NullPointerException.
        for (int i = 0; i < 200 && page.getLastLoadDataWithBaseURL() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("Be kind. Post in the right room."));
        assertEquals(screen.getString(R.string.terms_title_tos), ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
