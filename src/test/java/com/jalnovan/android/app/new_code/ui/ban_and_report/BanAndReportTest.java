/*
 * Starts its own StubServer for the whole class, instead of using a shared base class. The server
 * is seeded from the seed file with one member's record given status fields, so that member's
 * sign-in leads to a report notice. The server's base URL goes into a system property before any
 * test runs. Each test builds activities with Robolectric, and awaitStarted watches an activity's
 * recorded starts for the expected screen. StandInApp.idle and waitFor let queued and io work
 * finish. Koin is stopped after each test so the next one starts fresh.
 */
package com.jalnovan.android.app.new_code.ui.ban_and_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static com.jalnovan.android.app.ui.StandInApp.idle;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.new_code.repository.login.NewLoginRepository;
import com.jalnovan.android.app.new_code.ui.login.LoginActivity;
import com.jalnovan.android.app.ui.main.MainTabActivity;
import com.jalnovan.android.data.model.response.AccessTokenData;
import com.jalnovan.android.domain.account.AccountManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * The status check after login, against the stand-in: a reported member who opens the app gets the
 * report notice and acknowledges it (once); a banned member's sign-in opens the ban screen with the
 * server's message, whose Log out restarts the app signed out; a member with a notice on the old
 * login form stays signed out on Cancel and is signed in on Accept.
 */
@RunWith(RobolectricTestRunner.class)
public class BanAndReportTest {

    private static final String NOTICE = "Your topic was reported. Please read the rules.";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // The seed path is relative to the working directory of the test run.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            // Only the record whose username matches is changed; every other member keeps the
            // seed's values.
            if ("kanya".equals(m.get("username").getAsString())) {
                m.addProperty("status", 2);
                m.addProperty("status_message", NOTICE);
                m.addProperty("status_detail", "77");
                m.addProperty("acknowledge_id", "77");
            }
        }
        // Passing 0 as the port; the address actually used is read back through getBaseUrl on the
        // next line.
        server = new StubServer(0, seed.toString()).start();
        // Set as a system property for the run and cleared in stopServer, so it does not outlast
        // this class.
        System.setProperty("jalnovan.server", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("jalnovan.server");
    }

    @After
    public void tearDown() {
        // Each test's application start registers the graph again, so the context started by the
        // last test is stopped first.
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void aReportedMemberAcknowledgesTheNoticeOnce() throws Exception {
        // Signs in through the member service rather than the form; the notice is expected once
        // the tabs open.
        signIn("kanya", "kanya999");
        Intent notice = awaitStarted(tabs(), ReportDialogActivity.class);

        // Built from the captured intent, so the dialog gets whatever the status check put in it.
        Activity dialog = Robolectric.buildActivity(ReportDialogActivity.class, notice).setup().get();
        assertEquals(NOTICE, ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        dialog.findViewById(R.id.btnPositive).performClick();
        waitFor(dialog::isFinishing);
        assertEquals("OK", ShadowToast.getTextOfLatestToast());

        // the server has taken the acknowledgement: a second one is refused
        Activity again = Robolectric.buildActivity(ReportDialogActivity.class, notice).setup().get();
        again.findViewById(R.id.btnPositive).performClick();
        waitFor(again::isFinishing);
        assertEquals("There is nothing to accept.", ShadowToast.getTextOfLatestToast());
        assertTrue(account().isLoggedIn());
    }

    @Test
    public void aBannedMembersSignInOpensTheBanScreenWhoseLogOutRestartsTheAppSignedOut() throws Exception {
        Activity main = tabs();
        // The tabs are built first; then the sign-in is sent from the old login form.
        signInOnTheForm("banned_user", "banned123");

        Intent ban = awaitStarted(main, BanAccountActivity.class);
        // By the time the ban screen starts, the account is already signed out.
        assertFalse(account().isLoggedIn());
        Activity screen = Robolectric.buildActivity(BanAccountActivity.class, ban).setup().get();
        idle();
        assertEquals("This account is suspended for breaking the rules.",
                ((TextView) screen.findViewById(R.id.tvMessage)).getText().toString());

        // Log out, confirmed: the server knows no session of this member, and the app restarts
        // signed out, on the tabs, with no ban screen
        screen.findViewById(R.id.btnLogout).performClick();
        idle();
        // The logout confirmation lives in the child fragment manager of the screen's first
        // fragment, under the tag used here.
        Fragment page = ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
        // the alert's first button (its third view) confirms
        ((ViewGroup) page.getChildFragmentManager().findFragmentByTag("dialog_confirm_logout").requireView())
                .getChildAt(2).performClick();
        Intent restart = awaitStarted(screen, MainTabActivity.class);
        // The restart is a MainTabActivity start with this action.
        assertEquals("action_restart", restart.getAction());
        Activity tabs = Robolectric.buildActivity(MainTabActivity.class, restart).setup().get();
        idle();
        // Drains every start recorded from the restarted tabs until getNextStartedActivity returns
        // null. None of them may be the ban screen.
        for (Intent next; (next = shadowOf(tabs).getNextStartedActivity()) != null; ) {
            assertNotEquals(BanAccountActivity.class.getName(), next.getComponent().getClassName());
        }
        assertFalse(account().isLoggedIn());
    }

    @Test
    public void aMemberWithANoticeOnTheOldLoginFormStaysSignedOutOnCancelAndIsSignedInOnAccept() throws Exception {
        Activity login = signInOnTheForm("notice_user", "notice123");
        // The first dialog is kept so that the later wait can tell a newly shown dialog apart from
        // it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        View notice = first.getWindow().getDecorView();
        assertTrue(StandInApp.texts(notice).contains("Your last topic broke rule 3. Please read the rules before posting again."));
        ArrayList<View> button = new ArrayList<>();
        // The button is found by its visible text; the first match is clicked.
        notice.findViewsWithText(button, "Cancel", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        waitFor(() -> !first.isShowing());
        assertFalse(account().isLoggedIn());
        // signing in again shows the notice again: Accept sends it and the sign-in goes on
        login.findViewById(R.id.signInButton).performClick();
        // Waits for a different dialog object, meaning the notice was shown again for the second
        // sign-in.
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        button.clear();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(button, "Accept", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        waitFor(() -> account().isLoggedIn());
        // After Accept, the member is signed in and the login screen finishes.
        waitFor(login::isFinishing);
    }

    /** The login screen (the old form, as the built-in config picks) with the member's sign-in sent. */
    private static Activity signInOnTheForm(String name, String password) {
        // The looper is idled after setup and again after typing, so the form is ready before the
        // click. The method returns without waiting for the sign-in to answer.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((TextView) login.findViewById(R.id.email)).setText(name);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        idle();
        login.findViewById(R.id.signInButton).performClick();
        return login;
    }

    /** Signs in through the member service, as the e-mail login form the app config picks does. */
    private static void signIn(String name, String password) throws Exception {
        // The blocking call runs on a separate thread. get() waits for the token and rethrows any
        // failure wrapped in an ExecutionException.
        AccessTokenData token = Executors.newSingleThreadExecutor().submit(() ->
                StandInApp.get(NewLoginRepository.class).getLogin(name, password).blockingFirst().getData()).get();
        account().saveToken(token);
    }

    private static Activity tabs() {
        Activity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        idle();
        return main;
    }

    private static AccountManager account() {
        return StandInApp.get(AccountManager.class);
    }

    private static Intent awaitStarted(Activity from, Class<?> screen) throws Exception {
        // Up to 400 rounds, each idling and then popping one recorded start. A start for another
        // screen is discarded and the loop goes straight on. The 25 ms sleep happens only when
        // nothing was started, giving at most ten seconds of sleep.
        for (int i = 0; i < 400; i++) {
            idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && screen.getName().equals(next.getComponent().getClassName())) return next;
            if (next == null) Thread.sleep(25);
        }
        // fail throws, so the return below is never reached.
        fail(screen.getSimpleName() + " was not started");
        return null;
    }
}
