/*
 * Opens the club list once the cache update has stored the clubs, finds the first row laid out as
 * a club, taps it, and checks the started intent names `ClubForumActivity` with a seeded club id.
 * That intent then builds the club's forum, which is polled until at least one topic loads.
 * Finally, the forum's search menu item is clicked, and the search's referrer must be built from
 * the same club id.
 */
package com.jalnovan.android.app.ui.club;

import static com.jalnovan.android.app.ui.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.ui.club.forum.ClubForumActivity;
import com.jalnovan.android.app.ui.club.list.ClubActivity;
import com.jalnovan.android.data.uimodel.ForumTopic;
import com.jalnovan.androidx.base.ScreenTrackable;
import com.jalnovan.android.app.ui.StandInServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The club list against the stand-in: the clubs of the cache update are listed, and tapping one
 * opens its topics (ClubForumActivity with the club's id), which load from the stand-in; the forum's
 * search carries the club's url as its referrer.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubListTest extends StandInServerTest {

    @Before
    public void setUp() throws Exception {
        // Fills the local database that the club list reads from.
        StandInApp.start();
    }

    @Test
    public void aClubFromTheListOpensItsTopics() throws Exception {
        ActivityController<ClubActivity> screen = Robolectric.buildActivity(ClubActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.club_rv_item_list);
        // Waits until more than three rows are bound, so club rows are among them, not only other
        // rows.
        waitFor(() -> list.getAdapter().getItemCount() > 3);
        // `findViewHolderForAdapterPosition` returns holders only for laid-out rows, so the list
        // is first measured and laid out at 480×2000.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        StandInApp.idle();

        // `row` stays -1 unless some holder uses the `item_club` layout, in which case the assert
        // below fails. The adapter's view types are layout ids.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.getItemViewType() == R.layout.item_club) { row = i; break; }
        }
        assertTrue("a club row is shown", row >= 0);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();

        Intent opened = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(ClubForumActivity.class.getName(), opened.getComponent().getClassName());
        String clubId = opened.getStringExtra(ClubForumActivity.EXTRA_CLUB_ID);
        // Only the seeded clubs 501 and 502 can be tapped first.
        assertTrue(clubId.equals("501") || clubId.equals("502"));

        ActivityController<ClubForumActivity> topics = Robolectric.buildActivity(ClubForumActivity.class, opened).setup();
        RecyclerView topicList = topics.get().findViewById(R.id.club_topics_rv_items);
        // The adapter can still be null just after setup, so it is checked before the cast.
        waitFor(() -> topicList.getAdapter() != null && hasTopic((PagedListAdapter<?, ?>) topicList.getAdapter()));

        // the forum's search says it came from the club
        shadowOf(topics.get()).clickMenuItem(R.id.menu_action_search);
        // For example, club 501 gives the referrer "/club/501".
        assertEquals("/club/" + clubId, shadowOf(topics.get()).getNextStartedActivity().getStringExtra(ScreenTrackable.EXTRA_REFERRER));
    }

    /**
     * Returns false while no list is loaded yet, and true as soon as any row is a `ForumTopic`.
     */
    private static boolean hasTopic(PagedListAdapter<?, ?> adapter) {
        if (adapter.getCurrentList() == null) return false;
        for (Object row : adapter.getCurrentList()) if (row instanceof ForumTopic) return true;
        return false;
    }
}
