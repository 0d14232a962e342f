package com.jalnovan.android.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static com.jalnovan.android.app.ui.StandInApp.idle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.new_code.ui.login.LoginActivity;
import com.jalnovan.android.app.ui.message.inboxoutbox.MessageInboxOutboxFragment;
import com.jalnovan.android.app.ui.message.inboxoutbox.MessagesAdapter;
import com.jalnovan.android.app.ui.specialevent.SpecialEventActivity;
import com.jalnovan.android.data.source.api.ResourceApi;
import com.jalnovan.android.data.source.api.exception.UnauthorizedException;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.setting.AppPreferences;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * The main tabs against the stand-in server: the tabs switch pages, the notification and message
 * tabs ask a logged-out member to log in (request 2500, the tab's position), and the server's
 * deprecated-API answer to the cache update shows the "please update" dialog; the server's special
 * event pops up, a cache update that went through keeps its time (one in an hour), the avatar asks
 * a logged-out member to log in, the search bar opens search, and back twice leaves the app; a
 * guest's tabs make no member call and a refused guest call signs out no member; reselecting a tab
 * reaches its page (home goes back to its first page) and leaves the messages badge alone.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    private StubServer server;

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stop();
        if (server != null) server.stop();
        System.clearProperty("jalnovan.server");
    }

    @Test
    public void tabsSwitchAndMemberTabsAskForLogin() throws IOException {
        startServer(readSeed());
        Activity main = launchTabs();
        TabLayout navigation = main.findViewById(R.id.bottom_navigation);
        ViewPager pager = main.findViewById(R.id.home_pager);

        navigation.getTabAt(1).select();
        idle();
        assertEquals(1, pager.getCurrentItem());

        navigation.getTabAt(2).select();
        idle();
        ShadowActivity.IntentForResult login;
        do {
            login = shadowOf(main).getNextStartedActivityForResult();
        } while (login != null && (login.intent.getComponent() == null
                || !LoginActivity.class.getName().equals(login.intent.getComponent().getClassName())));
        assertNotNull("the login screen is asked for", login);
        assertEquals(2500, login.requestCode);
        assertEquals(2, login.intent.getIntExtra("extra_tab_position", -1));
        assertEquals(1, pager.getCurrentItem());

        // a cancelled login puts the tabs back on the first page
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void specialEventPopsUpAvatarAndSearchOpenTheirScreensAndBackTwiceExits() throws IOException {
        startServer(readSeed());
        Activity main = launchTabs();
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            idle();
            sleep();
            started = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the special event pops up", started);
        assertEquals(SpecialEventActivity.class.getName(), started.getComponent().getClassName());
        // the cache update went through: its time is kept, so the next hour's starts skip it
        AppPreferences prefs = StandInApp.get(AppPreferences.class);
        for (int i = 0; i < 500 && prefs.getLastFetchTime() == 0; i++) {
            idle();
            sleep();
        }
        assertTrue(prefs.getLastFetchTime() > 0);

        main.findViewById(R.id.avatar).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(2500, login.requestCode);

        // the new or the old search, as the app config says
        main.findViewById(R.id.tv_search_bar).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("SearchActivity"));

        // the second press comes within the two seconds the first one arms
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void deprecatedApiAnswerShowsTheUpdateDialog() throws IOException {
        JsonObject seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        seed.addProperty("min_app_version", 999999999L);
        startServer(seed.toString());
        launchTabs();
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            idle();
            sleep();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the update dialog is shown", dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("no longer supported"));
        assertEquals(0, StandInApp.get(AppPreferences.class).getLastFetchTime());
    }

    @Test
    public void aGuestMakesNoMemberCallsAndSignsOutNoMemberWhoSignedInMeanwhile() throws Exception {
        startServer(readSeed());
        FragmentActivity main = (FragmentActivity) launchTabs();
        AccountManager account = StandInApp.get(AccountManager.class);
        int[] loginChanges = {0};
        account.getLoginState().observeForever(loggedIn -> loginChanges[0]++);
        // the Inbox and Sent pages of the messages tab ask nothing of a guest: no refusal, no status row
        List<MessagesAdapter> pages = messagePages(main.getSupportFragmentManager());
        assertEquals(2, pages.size());
        for (int i = 0; i < 40; i++) {
            idle();
            sleep();
            for (MessagesAdapter page : pages) assertFalse(page.hasExtraRow());
        }
        assertEquals(1, loginChanges[0]);

        // a guest's member call that the server refuses signs out no member who signed in meanwhile
        try {
            StandInApp.onWorker(() -> StandInApp.get(ResourceApi.class).getOutgoingMessages(null).blockingFirst());
            fail("the server refuses a guest's member call");
        } catch (ExecutionException refused) {
            assertTrue(refused.getCause() instanceof UnauthorizedException);
        }
        StandInApp.signIn("somchai", "secret123");
        assertTrue(account.isLoggedIn());
    }

    @Test
    public void reselectingATabReachesItsPageAndLeavesTheMessagesBadgeAlone() throws IOException {
        startServer(readSeed());
        Activity main = launchTabs();
        ViewPager homePages = main.findViewById(R.id.view_pager);
        homePages.setCurrentItem(1);
        TabLayout navigation = main.findViewById(R.id.bottom_navigation);
        navigation.getTabAt(0).select();
        idle();
        assertEquals(0, homePages.getCurrentItem());

        navigation.getTabAt(1).select();
        navigation.getTabAt(1).select();
        idle();
        assertEquals(View.GONE, navigation.getTabAt(3).getCustomView().findViewById(R.id.tv_badge_num).getVisibility());
    }

    private static List<MessagesAdapter> messagePages(FragmentManager fragments) {
        List<MessagesAdapter> pages = new ArrayList<>();
        for (MessageInboxOutboxFragment f : StandInApp.fragments(fragments, MessageInboxOutboxFragment.class)) {
            pages.add((MessagesAdapter) ((RecyclerView) f.requireView().findViewById(R.id.message_list)).getAdapter());
        }
        return pages;
    }

    private void startServer(String seed) throws IOException {
        server = new StubServer(0, seed).start();
        System.setProperty("jalnovan.server", server.getBaseUrl());
    }

    private static String readSeed() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/data/seed.json")), StandardCharsets.UTF_8);
    }

    private static Activity launchTabs() {
        Activity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        idle();
        return main;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
