package com.jalnovan.android.app.ui.tag;

import static com.jalnovan.android.app.ui.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.new_code.ui.tag.forum.TagForumActivity;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.ui.addfollowtag.AddFollowTagActivity;
import com.jalnovan.android.app.ui.tag.subscription.TagSubscriptionActivity;
import com.jalnovan.android.app.ui.tag.tags.TagsActivity;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The tag screens against the stand-in: the popular tags show, tag search finds tags by part of
 * their name and opens a found tag's forum; the followed-tag list shows the member's tags, and unfollowing one in edit
 * mode takes it off the member's tags on the server; its add button leads through a room's tags,
 * where a tap follows a tag and a second tap unfollows it.
 */
@RunWith(RobolectricTestRunner.class)
public class TagsTest extends StandInServerTest {

    @Before
    public void setUp() throws Exception {
        StandInApp.start();
    }

    @Test
    public void popularTagsShowAndTagSearchFindsTagsByPartOfTheirName() throws Exception {
        ActivityController<TagsActivity> screen = Robolectric.buildActivity(TagsActivity.class).setup();
        // the start's cache update filled the popular tags, the most used first
        RecyclerView populars = screen.get().findViewById(R.id.populars);
        waitFor(() -> populars.getAdapter().getItemCount() > 0);
        layout(populars);
        assertEquals("กล้องฟิล์ม", ((TextView) populars.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        EditText query = screen.get().findViewById(R.id.query);
        query.setText("เกาหลี");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView results = screen.get().findViewById(R.id.results);
        waitFor(() -> results.getAdapter().getItemCount() == 2);
        assertEquals(android.view.View.VISIBLE, screen.get().findViewById(R.id.results_view).getVisibility());
        // cleared, the populars show again; the same term typed again searches again
        query.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(android.view.View.GONE, screen.get().findViewById(R.id.results_view).getVisibility());
        query.setText("เกาหลี");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> screen.get().findViewById(R.id.results_view).getVisibility() == android.view.View.VISIBLE);

        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        StandInApp.idle();
        RecyclerView.ViewHolder first = results.findViewHolderForAdapterPosition(0);
        String name = ((TextView) first.itemView).getText().toString();
        assertTrue(name, name.contains("เกาหลี"));
        first.itemView.performClick();
        Intent opened = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(TagForumActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(name, opened.getStringExtra(TagForumActivity.EXTRA_TAG_NAME));
    }

    @Test
    public void theFollowedTagListShowsAndUnfollowsTheMembersTags() throws Exception {
        StandInApp.signIn("somchai", "secret123");
        ActivityController<TagSubscriptionActivity> screen = Robolectric.buildActivity(TagSubscriptionActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycler_view);
        // heading, add button and the member's two tags
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        StandInApp.idle();
        List<String> names = new ArrayList<>();
        for (int i = 2; i < 4; i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        assertTrue(names.toString(), names.contains("กล้องฟิล์ม") && names.contains("ข้าวซอย"));

        // in edit mode a tap on a followed tag unfollows it
        screen.get().onOptionItemClick(R.string.tag_subscription_options_edit);
        StandInApp.idle();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        String unfollowed = names.get(0);
        waitFor(() -> !followedTags().contains(unfollowed));
        assertEquals(1, followedTags().size());
    }

    @Test
    public void theAddButtonFollowsATagPickedFromARoom() throws Exception {
        StandInApp.signIn("somchai", "secret123");
        ActivityController<TagSubscriptionActivity> screen = Robolectric.buildActivity(TagSubscriptionActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent add = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(AddFollowTagActivity.class.getName(), add.getComponent().getClassName());

        // the rooms, then the first room's (camera's) tags; a tap on a tag follows it
        ActivityController<AddFollowTagActivity> adding = Robolectric.buildActivity(AddFollowTagActivity.class, add).setup();
        RecyclerView rooms = adding.get().findViewById(R.id.rv_room_list);
        waitFor(() -> rooms.getAdapter().getItemCount() > 0);
        layout(rooms);
        rooms.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> adding.get().findViewById(R.id.rv_tag_list) != null);
        RecyclerView tags = adding.get().findViewById(R.id.rv_tag_list);
        waitFor(() -> tags.getAdapter().getItemCount() == 2);
        layout(tags);
        TextView lens = null;
        for (int i = 0; i < 2; i++) {
            TextView radio = tags.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.radio_tag_name);
            if (radio.getText().toString().equals("เลนส์")) lens = radio;
        }
        lens.performClick();
        // the screen reports the change once the server's answer is back
        waitFor(() -> shadowOf(adding.get()).getResultCode() == android.app.Activity.RESULT_OK);
        assertTrue(followedTags().contains("เลนส์"));

        // a second tap unfollows it
        lens.performClick();
        waitFor(() -> !followedTags().contains("เลนส์"));
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        StandInApp.idle();
    }

    private static List<String> followedTags() throws Exception {
        return StandInApp.onWorker(() -> {
            List<String> tags = new ArrayList<>();
            for (com.jalnovan.android.data.model.entity.TagEntity tag : StandInApp
                    .get(com.jalnovan.android.domain.repository.TagSubscriptionRepository.class)
                    .list("0", "phone").blockingFirst().getTags()) {
                tags.add(tag.getName());
            }
            return tags;
        });
    }
}
