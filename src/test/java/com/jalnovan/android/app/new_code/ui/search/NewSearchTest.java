/*
 * Opens NewSearchActivity under Robolectric and checks its suggestions and recent searches. pick
 * types a query and polls the suggestion list until a row with the given title appears. It then
 * clicks that row and returns the intent the click started, whose target class and extras the
 * tests check. keptAndRemoved submits a search from the keyboard action and clears the field so
 * the history list shows. It then removes the entry and waits for the empty message. Each test
 * starts signed out; one test signs in halfway to repeat the history check, and another turns the
 * network off first.
 */
package com.jalnovan.android.app.new_code.ui.search;

import static com.jalnovan.android.app.ui.StandInApp.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jalnovan.android.app.ui.StandInApp.idle;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.new_code.ui.room.forum.RoomForumActivity;
import com.jalnovan.android.app.ui.club.forum.ClubForumActivity;
import com.jalnovan.android.app.ui.member.profile.ProfileActivity;
import com.jalnovan.android.app.ui.search.result.SearchResultActivity;
import com.jalnovan.android.data.model.response.AccessTokenData;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.repository.LoginRepository;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The new search screen against the stand-in: part of a room's name suggests the room (the list shown) and the pick
 * opens it, and so do a club's and a member's; a search is kept in the recent searches (on the device for a guest, on the server for a
 * member) and removed from them again.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSearchTest extends StandInServerTest {

    /**
     * Every test starts as a guest; only recentSearchesAreKeptAndRemoved signs in, and only
     * partway through.
     */
    @Before
    public void setUp() {
        account().logout();
    }

    @Test
    public void aRoomIsSuggestedAndThePickOpensIt() throws Exception {
        // The same text serves as the query and as the suggestion title to pick; the pick's intent
        // must then carry the room name "gadget".
        String gadget = "\u0e41\u0e01\u0e47\u0e14\u0e40\u0e08\u0e47\u0e15";
        Intent next = pick(open(), gadget, gadget);
        assertEquals(RoomForumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gadget", next.getStringExtra("com.jalnovan.android.intent.extra.room_name"));
    }

    @Test
    public void aClubAndAMemberAreSuggestedAndThePicksOpenThem() throws Exception {
        Activity screen = open();
        // Both picks run on one screen. Each reads the next started activity, so the club intent
        // is taken from the queue before the member pick is checked.
        Intent club = pick(screen, "k-drama", "K-drama club");
        assertEquals(ClubForumActivity.class.getName(), club.getComponent().getClassName());
        assertEquals("501", club.getStringExtra("com.jalnovan.android.intent.extra.club_id"));
        Intent member = pick(screen, "niran", "Niran");
        assertEquals(ProfileActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("1003", member.getStringExtra(ProfileActivity.EXTRA_MEMBER_ID));
    }

    /** Types [query] and picks the suggestion titled [title]; what the pick opens. */
    private static Intent pick(Activity screen, String query, String title) throws Exception {
        ((EditText) screen.findViewById(R.id.search_et_query)).setText(query);
        // Suggestions come in after typing, so the list is polled until a row whose title view
        // holds exactly this title appears.
        RecyclerView suggestions = screen.findViewById(R.id.search_rv_suggestions);
        waitFor(() -> rowWithText(suggestions, R.id.search_suggest_tv_title, title) != null);
        assertTrue("the answer's list shows, no loading cover", suggestions.isShown());
        rowWithText(suggestions, R.id.search_suggest_tv_title, title).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void recentSearchesAreKeptAndRemoved() throws Exception {
        // The first pass runs as a guest.
        keptAndRemoved("film camera");
        // The login runs on a separate thread; blockingFirst waits for its first emission and
        // get() rethrows any failure here.
        AccessTokenData token = Executors.newSingleThreadExecutor()
                .submit(() -> get(LoginRepository.class).login("niran", "niran-pass").blockingFirst()).get();
        // Saving the token signs the account in, so the second pass, on a newly opened screen,
        // runs as a member.
        account().saveToken(token);
        keptAndRemoved("khao soi");
    }

    @Test
    public void aGuestsRecentSearchesAreKeptAndRemovedOffline() throws Exception {
        // With no active network info the connectivity service reports no network, and the guest's
        // history must still be kept and removed.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        keptAndRemoved("film camera");
    }

    private void keptAndRemoved(String query) throws Exception {
        Activity screen = open();
        EditText field = screen.findViewById(R.id.search_et_query);
        field.setText(query);
        idle();
        // The search action must start SearchResultActivity; the search is expected to be recorded
        // in history at that point.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());

        // Clearing the field is what the test relies on to bring up the history list.
        field.setText("");
        RecyclerView history = screen.findViewById(R.id.search_rv_histories);
        waitFor(() -> rowWithText(history, R.id.search_history_tv_title, query) != null);
        // The remove button is looked up inside the matched row, so only this query's entry is
        // removed.
        rowWithText(history, R.id.search_history_tv_title, query).findViewById(R.id.ln_search_history_btn_remove).performClick();
        waitFor(() -> rowWithText(history, R.id.search_history_tv_title, query) == null);
        // The empty message only shows if no other history entry remains, so each pass must begin
        // with this query as its only recent search.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_tv_empty_message).getVisibility());
    }

    /**
     * setup() runs the activity through resume, and idle lets its startup work finish.
     */
    private static Activity open() {
        Activity screen = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        idle();
        return screen;
    }

    private static AccountManager account() {
        return get(AccountManager.class);
    }

    private static <T> T get(Class<T> type) {
        return StandInApp.get(type);
    }
}
