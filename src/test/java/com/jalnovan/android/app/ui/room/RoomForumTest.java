/*
 * Opens a room from the room list and checks the forum it leads to. A plain activity hosts the
 * list fragment; tapping the row of the room named camera starts the forum screen. Robolectric
 * only records that start, so the test builds the forum screen from the recorded intent. The test
 * then waits for the room's topics from the server, checks the action bar title, and opens the
 * More menu's bottom sheet to check that its last row, Cancel, closes it.
 */
package com.jalnovan.android.app.ui.room;

import static com.jalnovan.android.app.ui.StandInApp.fragments;
import static com.jalnovan.android.app.ui.StandInApp.idle;
import static com.jalnovan.android.app.ui.StandInApp.topicTitles;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.new_code.ui.room.forum.RoomForumActivity;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.ui.bottomsheet.BottomSheetFragment;
import com.jalnovan.android.app.ui.room.list.RoomListFragment;
import com.jalnovan.android.data.uimodel.Room;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A room tapped in the room list opens its forum, which pages in the room's topics from the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomForumTest extends StandInServerTest {

    @Before
    public void setUp() throws Exception {
        StandInApp.start();
    }

    @Test
    public void aRoomFromTheListOpensItsTopics() throws Exception {
        // A bare AppCompatActivity is enough to host the fragment under test.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow adds the fragment at once, so its views can be found on the next line.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RoomListFragment.Companion.newInstance()).commitNow();
        RecyclerView rooms = host.get().findViewById(R.id.room_rv_items);
        // The list holds rows that are not rooms, which is why the loop below checks each row's
        // type.
        waitFor(() -> rooms.getAdapter().getItemCount() > 2);
        rooms.measure(0, 0);
        // A tall layout binds every row, so the camera row has a view holder wherever it sits.
        rooms.layout(0, 0, 480, 4000);
        idle();
        List<?> rows = ((ListAdapter<?, ?>) rooms.getAdapter()).getCurrentList();
        // If no row is named camera, the position stays -1 and no view holder is found for it; if
        // two were, the last one would be used.
        int camera = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof Room && ((Room) rows.get(i)).getName().equals("camera")) camera = i;
        }
        rooms.findViewHolderForAdapterPosition(camera).itemView.performClick();

        // Robolectric records the started activity instead of launching it, so the intent is taken
        // from the shadow and used to build the forum below.
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(RoomForumActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<RoomForumActivity> forum = Robolectric.buildActivity(RoomForumActivity.class, opened).setup();
        RecyclerView list = forum.get().findViewById(R.id.room_topics_rv_items);
        // The topics are paged in from the server after setup, so the test polls until the first
        // titles appear.
        waitFor(() -> !topicTitles(list).isEmpty());
        assertTrue(topicTitles(list).toString(), topicTitles(list).contains("Which film camera for a beginner?"));
        // the room's Thai name, which the topics' answer brings, titles the forum
        assertEquals("กล้อง", forum.get().getSupportActionBar().getTitle().toString());

        // the More menu's sheet ends with a Cancel row, which closes it
        shadowOf(forum.get()).clickMenuItem(R.id.menu_action_more);
        // idle() runs the transaction that adds the sheet fragment.
        idle();
        List<BottomSheetFragment> sheets = fragments(forum.get().getSupportFragmentManager(), BottomSheetFragment.class);
        assertEquals(1, sheets.size());
        RecyclerView options = sheets.get(0).requireView().findViewById(R.id.rv_bottom_sheet);
        // The sheet's list is laid out by hand so its rows get view holders.
        options.measure(0, 0);
        options.layout(0, 0, 480, 2000);
        idle();
        // The last row's position is the item count minus one; for example, with five options,
        // Cancel is at position 4.
        int last = options.getAdapter().getItemCount() - 1;
        assertEquals("Cancel", ((TextView) options.findViewHolderForAdapterPosition(last).itemView).getText().toString());
        options.findViewHolderForAdapterPosition(last).itemView.performClick();
        idle();
        // After the Cancel tap and an idle, no bottom sheet fragment is left in the manager.
        assertTrue(fragments(forum.get().getSupportFragmentManager(), BottomSheetFragment.class).isEmpty());
    }

}
