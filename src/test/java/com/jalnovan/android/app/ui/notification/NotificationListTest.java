/*
 * Checks the notification list against the server shared by these tests. In the first test one
 * member comments on the seeded topic through the repository, then the topic's owner signs in. The
 * badge count and the list of a NotificationFragment hosted in a bare AppCompatActivity are
 * checked, the header's mark-as-read button is clicked, and the test polls until the badge count
 * and the reloaded row agree. rows copies the adapter's current list after a drain, topicRow picks
 * the topic's row out of it, and badgeCount reads the count through FollowRepository on a worker
 * thread.
 */
package com.jalnovan.android.app.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jalnovan.android.app.ui.StandInApp.get;
import static com.jalnovan.android.app.ui.StandInApp.idle;
import static com.jalnovan.android.app.ui.StandInApp.onWorker;
import static com.jalnovan.android.app.ui.StandInApp.signIn;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.main.MainTabActivity;
import com.jalnovan.android.app.ui.notification.adapter.NotificationAdapter;
import com.jalnovan.android.data.uimodel.NotificationTopic;
import com.jalnovan.android.domain.repository.FollowRepository;
import com.jalnovan.android.manager.repository.ResourceRepository;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The notification tab against the stand-in: a comment another member writes in the member's topic
 * shows as an unread row, and "mark all as read" reaches the server (the badge count drops to 0
 * and the reloaded row is read); a member without notifications sees an empty list, not an error.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest extends StandInServerTest {

    private static final String TOPIC = "40000001"; // Somchai's topic in the seed

    @Test
    public void aCommentOnMyTopicIsListedAndMarkAllAsReadReachesTheServer() throws Exception {
        signIn("malee", "malee2024");
        // blockingFirst on the worker waits until the comment is accepted, so it exists before the
        // members switch.
        onWorker(() -> get(ResourceRepository.class)
                .insertComment(TOPIC, "1", "Try a used Pentax K1000.", null, null, null).blockingFirst());
        signIn("somchai", "secret123");
        // The badge is checked through the repository before any UI exists.
        assertTrue(badgeCount() > 0);

        AppCompatActivity activity = host();
        // The list loads asynchronously, so the test polls for the topic's row.
        waitFor(() -> topicRow(activity) != null);
        assertFalse(topicRow(activity).getRead());
        // The header is the string HEADER at position 0, which is why the header's button is read
        // from the holder at position 0 below.
        assertEquals("HEADER", rows(activity).get(0));

        // the header row's button marks everything read on the server; the list reloads
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Sizing the list binds the header row so that its button can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.notification_btn_mark_as_read).performClick();
        // The reload and the badge update are separate, so both are polled in one condition.
        waitFor(() -> badgeCount() == 0 && topicRow(activity).getRead());
    }

    @Test
    public void aMemberWithoutNotificationsSeesAnEmptyList() throws Exception {
        signIn("kanya", "kanya999");
        FragmentActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Takes the view of the NotificationFragment among the tab activity's fragments.
            if (f instanceof NotificationFragment) page = f.requireView();
        }
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // the server's empty-list answer gives the header row alone, with no error message
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, page.findViewById(R.id.tv_message).getVisibility());
    }

    private AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, so the fragment inflates under the
        // app theme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NotificationFragment.Companion.newInstance()).commitNow();
        return activity;
    }

    private static List<Object> rows(AppCompatActivity activity) {
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Drains first so pending updates reach the adapter, then copies the current list so the
        // caller iterates a fixed list.
        return new ArrayList<>(((NotificationAdapter) list.getAdapter()).getCurrentList());
    }

    private static NotificationTopic topicRow(AppCompatActivity activity) {
        for (Object row : rows(activity)) {
            if (row instanceof NotificationTopic && TOPIC.equals(((NotificationTopic) row).getId())) {
                return (NotificationTopic) row;
            }
        }
        return null;
    }

    private int badgeCount() throws Exception {
        return onWorker(() -> get(FollowRepository.class).getNotificationBadges().blockingFirst().getCount());
    }
}
