/*
 * Covers posting and editing topics through NewTopicActivity. setUp starts the app's server
 * helpers and signs in before each test, and openTalkTopicForm builds the form and picks the talk
 * type, after which the title and content fields exist. The posting test hands a tag back with
 * receiveResult instead of running the picker. After send, the form finishes and starts
 * TopicActivity with a topic_id, which is read back through the API. The edit test builds the
 * option list for a seeded topic, fires the option with id 101, and submits the form that this
 * opens.
 */
package com.jalnovan.android.app.ui.newtopic;

import static com.jalnovan.android.app.ui.StandInApp.get;
import static com.jalnovan.android.app.ui.StandInApp.idle;
import static com.jalnovan.android.app.ui.StandInApp.onWorker;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.topic.model.TopicMember;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.ui.bottomsheet.BottomSheetList;
import com.jalnovan.android.app.ui.bottomsheet.SheetActionItem;
import com.jalnovan.android.app.ui.bottomsheet.SheetMenuItem;
import com.jalnovan.android.app.ui.tagpicker.TagPickerActivity;
import com.jalnovan.android.app.ui.topic.TopicActivity;
import com.jalnovan.android.app.ui.topic.adapter.TopicAdapter;
import com.jalnovan.android.data.model.entity.TagEntity;
import com.jalnovan.android.data.model.response.TopicDetailData;
import com.jalnovan.android.data.source.api.ResourceApi;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A new topic: its type is chosen, title and text written, a tag comes back from the tag picker,
 * and the posted topic is on the stand-in and opens in the topic screen. A title under five
 * characters is refused before anything is sent. The member's own topic is edited through "edit"
 * in its option menu on the topic screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewTopicTest extends StandInServerTest {

    @Before
    public void setUp() throws Exception {
        // start() is called before signIn, since signing in goes through the started app.
        StandInApp.start();
        StandInApp.signIn("somchai", "secret123");
    }

    @Test
    public void aTopicWithATagIsPostedAndOpened() throws Exception {
        NewTopicActivity screen = openTalkTopicForm();
        ShadowActivity shadow = shadowOf(screen);
        ((EditText) screen.findViewById(R.id.edittext_topic_title)).setText("Which film camera first?");
        ((EditText) screen.findViewById(R.id.edittext_topic_content)).setText("A manual one, I think.");

        screen.findViewById(R.id.button_add_tags).performClick();
        // The picker is started for a result but never built; the result is returned under the key
        // result_selected_tags that the form reads.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(TagPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<TagEntity> tags = new ArrayList<>();
        // The tag text given here is the one the final assertion expects among the posted topic's
        // tags.
        tags.add(new TagEntity("เลนส์", "เลนส์", "1", null, "เลนส์", null, 0));
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("result_selected_tags", tags));
        // The drain applies the returned tag to the form before send is clicked.
        idle();

        screen.findViewById(R.id.button_send_topic).performClick();
        waitFor(screen::isFinishing);
        Intent open = shadow.getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), open.getComponent().getClassName());
        // The id of the new topic comes only from this extra, and the server lookup below relies
        // on it.
        String topicId = open.getStringExtra("topic_id");

        TopicDetailData topic = onWorker(() -> get(ResourceApi.class).getTopicById(topicId, "0").blockingFirst());
        assertEquals("Which film camera first?", topic.getTitle());
        assertTrue(topic.getTags().contains("เลนส์"));
    }

    @Test
    public void aShortTitleIsRefused() throws Exception {
        NewTopicActivity screen = openTalkTopicForm();
        ((EditText) screen.findViewById(R.id.edittext_topic_title)).setText("Film");
        screen.findViewById(R.id.button_send_topic).performClick();
        // The 200 ms sleep gives any background check time to post back, and the drain runs it.
        // The three checks then show that a dialog appeared, the form stayed open, and nothing was
        // started.
        Thread.sleep(200);
        idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theMembersTopicIsEditedFromTheTopicScreen() throws Exception {
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("topic_id", "40000001")).setup().get();
        TopicAdapter rows = (TopicAdapter) ((RecyclerView) topic.findViewById(R.id.rv_topic)).getAdapter();
        // The topic loads asynchronously, so this waits until the rows hold the topic post.
        waitFor(() -> rows.getItems() != null && topicPost(rows.getItems()) != null);
        // Builds the option list the screen would show for the post and selects the option with id
        // 101 directly, without showing the sheet. Any option with that id fires.
        for (SheetMenuItem option : new BottomSheetList(topic).addMenuTopicList(topicPost(rows.getItems()), "", 0)) {
            if (option instanceof SheetActionItem && ((SheetActionItem) option).getId() == 101) {
                topic.onSelectedOptionSelected((SheetActionItem) option, null);
            }
        }
        // Selecting edit starts the same NewTopicActivity that is used for new topics.
        Intent edit = shadowOf(topic).getNextStartedActivity();
        assertEquals(NewTopicActivity.class.getName(), edit.getComponent().getClassName());

        NewTopicActivity screen = Robolectric.buildActivity(NewTopicActivity.class, edit).setup().get();
        // The edit form loads the topic asynchronously. Waiting until the title field holds the
        // seeded title keeps that load from overwriting the edit typed next.
        waitFor(() -> screen.findViewById(R.id.edittext_topic_title) != null && "Which film camera for a beginner?"
                .equals(((EditText) screen.findViewById(R.id.edittext_topic_title)).getText().toString()));
        ((EditText) screen.findViewById(R.id.edittext_topic_title)).setText("Which film camera for a beginner, really?");
        screen.findViewById(R.id.button_send_topic).performClick();
        waitFor(screen::isFinishing);
        // An edit ends with RESULT_OK, whereas a new topic instead starts TopicActivity; the
        // stored title is then checked on the server.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Which film camera for a beginner, really?",
                onWorker(() -> get(ResourceApi.class).getTopicById("40000001", "0").blockingFirst()).getTitle());
    }

    /**
     * Returns the first TopicMember row, or null while none has loaded.
     */
    private static TopicMember topicPost(List<?> rows) {
        for (Object row : rows) if (row instanceof TopicMember) return (TopicMember) row;
        return null;
    }

    private NewTopicActivity openTalkTopicForm() throws Exception {
        NewTopicActivity screen = Robolectric.buildActivity(NewTopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewTopicActivity.class)).setup().get();
        RecyclerView types = screen.findViewById(R.id.topic_type_list);
        // Waiting for all four rows guarantees that position 2 exists before the form is laid out
        // and clicked.
        waitFor(() -> types.getAdapter().getItemCount() == 4);
        types.measure(0, 0);
        types.layout(0, 0, 480, 1000);
        idle();
        // the header, then question, talk and news
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        // The title field appears only once a type has been chosen, so this wait marks the form as
        // ready.
        waitFor(() -> screen.findViewById(R.id.edittext_topic_title) != null);
        return screen;
    }
}
