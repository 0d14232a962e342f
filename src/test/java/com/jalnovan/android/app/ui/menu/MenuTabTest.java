/*
 * Drives the main tab screen under Robolectric to its menu page and checks the menu rows in both
 * login states. launchMenuTab builds the tabs and keeps the controller in the tabs field, and
 * menuRows finds the menu list. title and click find a row through the first TextView inside it,
 * which firstText locates depth-first. idle drains the main looper after each UI step and can also
 * sleep so work on other threads can finish, and next pops the intents the activity started, in
 * the order they were started.
 */
package com.jalnovan.android.app.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.new_code.ui.login.LoginActivity;
import com.jalnovan.android.app.ui.main.MainTabActivity;
import com.jalnovan.android.app.ui.tag.subscription.TagSubscriptionActivity;
import com.jalnovan.android.app.ui.terms.TermsActivity;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.repository.LoginRepository;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The menu tab (page 4 of the main tabs): logged out its first row logs in (request 2500 back to
 * the menu) and rows open their screens; logged in its last row logs out, and the rows turn back.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTabTest extends StandInServerTest {

    /**
     * Set by launchMenuTab. The rooms check hands the started intent back through this controller
     * with newIntent, so it must belong to the activity whose rows are clicked.
     */
    private ActivityController<MainTabActivity> tabs;

    @Test
    public void loggedOutRowsLogInAndOpenScreens() {
        FragmentActivity main = launchMenuTab();
        RecyclerView rows = menuRows(main);
        assertEquals("Log in", title(rows, 0));

        // Login is started for a result, and its position extra of 4 equals the tab index that
        // launchMenuTab selects.
        click(rows, "Log in");
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(2500, login.requestCode);
        assertEquals(4, login.intent.getIntExtra("extra_tab_position", -1));

        // Each click is followed by exactly one next call, so the order of clicks matches the
        // order the intents are read; an intent left unread would be returned by the following
        // next call instead.
        click(rows, "Tags");
        assertEquals(TagSubscriptionActivity.class.getName(), next(main).getComponent().getClassName());
        click(rows, "Terms of service");
        Intent terms = next(main);
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(2, terms.getIntExtra(TermsActivity.EXTRA_TERM_TYPE, -1));

        // rooms are page 1 of the same tabs
        click(rows, "Rooms");
        // The rooms row starts an intent for the tabs activity itself. Feeding that intent back
        // with newIntent and draining the looper lets the same activity move its pager to page 1
        // without building a second activity.
        tabs.newIntent(next(main));
        idle(0);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.home_pager)).getCurrentItem());
    }

    @Test
    public void loggedInLastRowLogsOut() throws Exception {
        AccountManager account = StandInApp.get(AccountManager.class);
        // The login call and its blockingFirst run on a separate single thread, and get() blocks
        // the test thread until the token is back, so the account is logged in before the tabs are
        // built.
        account.saveToken(Executors.newSingleThreadExecutor()
                .submit(() -> StandInApp.get(LoginRepository.class).login("malee", "malee2024").blockingFirst()).get());
        FragmentActivity main = launchMenuTab();
        RecyclerView rows = menuRows(main);
        assertEquals("Rooms", title(rows, 0));
        // The last position comes from the adapter count, and title scrolls to it first so that
        // its holder is bound.
        assertEquals("Log out", title(rows, rows.getAdapter().getItemCount() - 1));

        click(rows, "Log out");
        // Logout finishes off the main thread, so each try drains the looper and sleeps 25 ms.
        // With up to 200 tries that gives it about 5 seconds before the assertion fails.
        for (int i = 0; i < 200 && account.isLoggedIn(); i++) idle(25);
        assertFalse(account.isLoggedIn());
        // One more drain lets the list rebind after the login state changes, before row 0 is read
        // again.
        idle(0);
        assertEquals("Log in", title(rows, 0));
    }

    /**
     * setup() takes the activity through create, start and resume. Tab 4 is selected only after a
     * first drain, and a second drain lets the menu fragment create its view.
     */
    private FragmentActivity launchMenuTab() {
        tabs = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup();
        FragmentActivity main = tabs.get();
        idle(0);
        ((TabLayout) main.findViewById(R.id.bottom_navigation)).getTabAt(4).select();
        idle(0);
        return main;
    }

    /**
     * Returns the view of the first MenuFragment attached to the activity, cast on the assumption
     * that its root view is the list. If no such fragment is attached, it throws an
     * AssertionError.
     */
    private static RecyclerView menuRows(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MenuFragment) return (RecyclerView) f.requireView();
        }
        throw new AssertionError("no menu page");
    }

    /**
     * Scrolling and draining lay out the row at this position so that
     * findViewHolderForAdapterPosition can return it. A row without any TextView reads as the
     * empty string.
     */
    private static String title(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        idle(0);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown", holder);
        TextView text = firstText(holder.itemView);
        return text == null ? "" : text.getText().toString();
    }

    /**
     * Only rows currently attached as children are searched, so a row scrolled off screen is
     * reported as missing. The first row whose text matches exactly is clicked, and the looper is
     * drained.
     */
    private static void click(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView text = firstText(row);
            if (text != null && title.contentEquals(text.getText())) {
                row.performClick();
                idle(0);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Searches depth-first, children in index order; a view that is itself a TextView is returned
     * at once, and any other non-group view gives null.
     */
    private static TextView firstText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    private static Intent next(Activity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * idle() runs only tasks already posted to the main looper. sleepMs gives other threads time
     * to finish afterwards, and an interrupt fails the test.
     */
    private static void idle(long sleepMs) {
        shadowOf(Looper.getMainLooper()).idle();
        if (sleepMs > 0) {
            try {
                Thread.sleep(sleepMs);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
