package com.jalnovan.android.app.ui.room;

import static org.junit.Assert.assertEquals;
import static com.jalnovan.android.app.ui.StandInApp.get;
import static com.jalnovan.android.app.ui.StandInApp.idle;
import static com.jalnovan.android.app.ui.StandInApp.onWorker;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.ui.room.list.RoomEditingActivity;
import com.jalnovan.android.app.ui.room.list.adapter.RoomEditingAdapter;
import com.jalnovan.android.app.ui.room.list.adapter.viewholder.RoomEditingViewHolder;
import com.jalnovan.android.data.uimodel.Room;
import com.jalnovan.android.domain.repository.RoomRepository;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The room editing screen against the stand-in: pinning rooms from their rows keeps them pinned
 * (a new screen shows them pinned) and dragging one pinned room onto another changes their order;
 * unpinning takes a room out of the pinned rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomEditingTest extends StandInServerTest {

    @Before
    public void setUp() throws Exception {
        StandInApp.start();
    }

    @Test
    public void pinnedRoomsStayPinnedAndMoveWhenDragged() throws Exception {
        ActivityController<RoomEditingActivity> screen = open();
        List<Object> rows = rows(screen.get());
        String first = pinRoomAt(screen.get(), firstUnpinned(rows));
        waitFor(() -> shownPinned(screen.get()).contains(first));
        String second = pinRoomAt(screen.get(), firstUnpinned(rows(screen.get())));
        waitFor(() -> pinnedIds().size() == 2);
        assertEquals(Arrays.asList(first, second), pinnedIds());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        screen.pause().stop().destroy();

        // a new screen shows both rooms under the pinned header, in their order
        ActivityController<RoomEditingActivity> again = open();
        waitFor(() -> rows(again.get()).size() > 3 && rows(again.get()).get(1) instanceof Room);
        List<Object> pinnedRows = rows(again.get());
        assertEquals(first, ((Room) pinnedRows.get(1)).getId());
        assertEquals(second, ((Room) pinnedRows.get(2)).getId());

        // dragging the first pinned room onto the second swaps them
        adapter(again.get()).onItemMove(1, 2);
        waitFor(() -> pinnedIds().equals(Arrays.asList(second, first)));

        // unpinning takes the room out of the pinned rooms
        idle();
        pinRoomAt(again.get(), 1);
        waitFor(() -> pinnedIds().equals(Arrays.asList(first)));
    }

    private ActivityController<RoomEditingActivity> open() throws Exception {
        ActivityController<RoomEditingActivity> screen = Robolectric.buildActivity(RoomEditingActivity.class).setup();
        waitFor(() -> rows(screen.get()).size() > 2);
        return screen;
    }

    private static RoomEditingAdapter adapter(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.room_edit_rv_items);
        return (RoomEditingAdapter) list.getAdapter();
    }

    private static List<Object> rows(Activity activity) {
        idle();
        return new ArrayList<>(adapter(activity).getCurrentList());
    }

    private static int firstUnpinned(List<Object> rows) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof Room && !((Room) rows.get(i)).isPinned()) return i;
        }
        throw new AssertionError("no unpinned room in " + rows);
    }

    /** Taps the pin button of the room row at [position]; returns the room's id. */
    private static String pinRoomAt(Activity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.room_edit_rv_items);
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        idle();
        RoomEditingViewHolder row = (RoomEditingViewHolder) list.findViewHolderForAdapterPosition(position);
        row.getBinding().upButton.performClick();
        return ((Room) adapter(activity).getCurrentList().get(position)).getId();
    }

    /** The pinned rooms the screen shows (it reloads them after each pin). */
    private static List<String> shownPinned(Activity activity) {
        List<String> ids = new ArrayList<>();
        for (Object row : rows(activity)) {
            if (row instanceof Room && ((Room) row).isPinned()) ids.add(((Room) row).getId());
        }
        return ids;
    }

    private List<String> pinnedIds() throws Exception {
        return onWorker(() -> {
            List<String> ids = new ArrayList<>();
            for (Room room : get(RoomRepository.class).getRoomList().blockingFirst()) {
                if (room.isPinned()) ids.add(room.getId());
            }
            return ids;
        });
    }

}
