/*
 * Checks the long-click copy helper built on a TextView: the copy menu item puts the view's text
 * on the system clipboard, and any other item is reported as not handled.
 */
package com.jalnovan.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;


import com.jalnovan.android.common.AppResources;

import org.junit.After;
import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LongClickToCopyMenuHelperTest {

    @Test
    public void copyItemPutsTheTextOnTheClipboard() {
        Context context = RuntimeEnvironment.getApplication();
        TextView view = new TextView(context);
        view.setText("comment text");
        LongClickToCopyMenuHelper helper = new LongClickToCopyMenuHelper(view);

        // onMenuItemClick returns true for the copy action's id. The clip is then read back from
        // the same application context's clipboard service, so the first item of the primary clip
        // must hold the view's exact text.
        assertTrue(helper.onMenuItemClick(new RoboMenuItem(AppResources.IdRes.action_copy_message)));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("comment text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Any other id, here the platform's home id, must return false, which tells the menu that
        // the click was not consumed.
        assertFalse(helper.onMenuItemClick(new RoboMenuItem(android.R.id.home)));
    }

    /** The app (Jalnovan) starts Koin for every test; stop it so the next test's app can start it. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }
}
