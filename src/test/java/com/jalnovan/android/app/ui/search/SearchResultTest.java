/*
 * Checks two search screens against the server. The result screen is opened with a query extra;
 * the test polls its adapter for topic titles or its counter for the empty message. The search
 * screen suggests tags for typed text; a picked suggestion starts the tag forum and is saved, so a
 * new search screen lists it in its history. The private waitFor polls by idling the main looper
 * between short sleeps.
 */
package com.jalnovan.android.app.ui.search;

import static com.jalnovan.android.app.ui.StandInApp.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import com.jalnovan.android.app.ui.StandInApp.Check;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.app.R;
import com.jalnovan.android.app.ui.search.result.SearchResultActivity;
import com.jalnovan.android.app.ui.search.result.adapter.SearchResultAdapter;
import com.jalnovan.android.app.ui.search.search.SearchActivity;
import com.jalnovan.android.app.new_code.ui.tag.forum.TagForumActivity;
import com.jalnovan.android.data.uimodel.SearchResult;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old search's result screen against the stand-in: the topics matching the query are listed
 * with their count; a query nothing matches shows the empty message. The old search screen suggests
 * tags as the user types, opens the picked one and keeps it in the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest extends StandInServerTest {

    @Test
    public void theMatchingTopicsAreListed() throws Exception {
        Activity screen = open("lens");
        // Titles hold the matched word wrapped in a font tag, so the comparison uses that markup
        // exactly as the adapter's items carry it.
        waitFor(() -> titles(screen).contains("Cleaning a dusty <font color=\"#FFCD05\">lens</font> at home"));
        assertTrue(titles(screen).contains("Best 50mm <font color=\"#FFCD05\">lens</font> under 5,000 baht"));
        assertTrue(titles(screen).size() < 18);
    }

    @Test
    public void aQueryNothingMatchesSaysSo() throws Exception {
        Activity screen = open("zeppelin");
        TextView counter = screen.findViewById(R.id.search_result_tv_counter);
        // The empty message comes from the other R class, formatted with the query itself.
        String empty = screen.getString(com.jalnovan.android.Jalnovan.com.R.string.search_result_message_empty, "zeppelin");
        waitFor(() -> empty.equals(counter.getText().toString()));
        // With nothing matched, the adapter has no topic rows at all.
        assertEquals(0, titles(screen).size());
    }

    @Test
    public void theOldSearchSuggestsATagAndKeepsThePick() throws Exception {
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_et_query)).setText("\u0e40\u0e25\u0e19");
        RecyclerView suggestions = search.findViewById(R.id.search_rv_suggestions);
        // Suggestions come after typing; rowWithText returns null until a row with that exact
        // title exists. The suggested tag's name starts with the typed text.
        waitFor(() -> rowWithText(suggestions, R.id.search_suggestion_tv_title, "\u0e40\u0e25\u0e19\u0e2a\u0e4c") != null);
        rowWithText(suggestions, R.id.search_suggestion_tv_title, "\u0e40\u0e25\u0e19\u0e2a\u0e4c").performClick();
        // Robolectric records the started activity rather than launching it, so the intent is read
        // from the shadow.
        Intent tag = shadowOf(search).getNextStartedActivity();
        assertEquals(TagForumActivity.class.getName(), tag.getComponent().getClassName());
        // The tag forum gets the picked tag's name in this extra.
        assertEquals("\u0e40\u0e25\u0e19\u0e2a\u0e4c", tag.getStringExtra("com.jalnovan.android.intent.extra.tag_name"));

        // the pick is kept in the history, and the next search shows it
        RecyclerView kept = search.findViewById(R.id.search_rv_histories);
        // The first screen's history list shows the pick.
        waitFor(() -> rowWithText(kept, R.id.search_history_tv_title, "\u0e40\u0e25\u0e19\u0e2a\u0e4c") != null);
        // A second, new screen also lists it, so the pick is kept beyond the first screen's
        // instance.
        Activity next = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = next.findViewById(R.id.search_rv_histories);
        waitFor(() -> rowWithText(history, R.id.search_history_tv_title, "\u0e40\u0e25\u0e19\u0e2a\u0e4c") != null);
    }

    private static Activity open(String query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra(SearchResultActivity.EXTRA_QUERY, query);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    private static List<String> titles(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.search_result_rv_items);
        SearchResultAdapter adapter = (SearchResultAdapter) list.getAdapter();
        List<String> out = new ArrayList<>();
        // Before the first answer arrives the adapter's list can be null, and an empty list is
        // returned then.
        if (adapter.getCurrentList() == null) return out;
        for (Object item : adapter.getCurrentList()) {
            // Only topic items are counted; other kinds of row in the list are skipped.
            if (item instanceof SearchResult.SearchTopic) out.add(((SearchResult.SearchTopic) item).getTitle());
        }
        return out;
    }

    private static void waitFor(Check check) throws Exception {
        // Up to 200 rounds with 25 ms sleeps gives the check about five seconds to become true.
        for (int i = 0; i < 200; i++) {
            // Idling first runs the posted main thread work, so the check sees any UI updates that
            // have arrived.
            shadowOf(Looper.getMainLooper()).idle();
            if (check.ok()) return;
            Thread.sleep(25);
        }
        // One last check after the final round; if it is still false, the test fails with "timed
        // out".
        assertTrue("timed out", check.ok());
    }
}
