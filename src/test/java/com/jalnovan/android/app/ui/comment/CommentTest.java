package com.jalnovan.android.app.ui.comment;

import static com.jalnovan.android.app.ui.StandInApp.get;
import static com.jalnovan.android.app.ui.StandInApp.onWorker;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.topic.model.TopicMember;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.ui.bottomsheet.BottomSheetList;
import com.jalnovan.android.app.ui.bottomsheet.SheetActionItem;
import com.jalnovan.android.app.ui.bottomsheet.SheetMenuItem;
import com.jalnovan.android.app.ui.topic.TopicActivity;
import com.jalnovan.android.app.ui.topic.adapter.TopicAdapter;
import com.jalnovan.android.data.model.entity.LastCommentEntity;
import com.jalnovan.android.data.source.api.ResourceApi;
import com.jalnovan.android.domain.repository.CommentRepository;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Commenting on a topic, opened by "reply" on the topic screen: the comment reaches the stand-in and is kept as the member's last
 * comment; a second one right after it gets the waiting countdown; deleting the comment removes it
 * from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest extends StandInServerTest {

    private static final String TOPIC = "40000001";

    @Before
    public void setUp() throws Exception {
        StandInApp.start();
        StandInApp.signIn("somchai", "secret123");
    }

    @Test
    public void aCommentIsWrittenThenDeleted() throws Exception {
        // "reply" in the option menu of the topic's own post opens the comment screen
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("topic_id", TOPIC)).setup().get();
        TopicAdapter rows = (TopicAdapter) ((RecyclerView) topic.findViewById(R.id.rv_topic)).getAdapter();
        waitFor(() -> rows.getItems() != null && first(rows.getItems()) != null);
        for (SheetMenuItem option : new BottomSheetList(topic).addMenuTopicList(first(rows.getItems()), "", 0)) {
            if (option instanceof SheetActionItem && ((SheetActionItem) option).getId() == 100) {
                topic.onSelectedOptionSelected((SheetActionItem) option, null);
            }
        }
        Intent reply = shadowOf(topic).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), reply.getComponent().getClassName());
        CommentActivity screen = write(reply, "Nice shot!");
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String commentNo = shadowOf(screen).getResultIntent().getStringExtra(CommentActivity.RESULT_COMMENT_NO);

        LastCommentEntity last = onWorker(() -> get(CommentRepository.class).getLastComment().blockingFirst());
        assertEquals(TOPIC, last.getTopicId());
        assertEquals(commentNo, last.getCommentNo());
        String commentId = last.getCommentToken();
        assertEquals("Nice shot!", onWorker(() -> get(ResourceApi.class).getComment(commentId).blockingFirst()).getMessage());

        // a second comment straight away must wait
        CommentActivity again = write(CommentActivity.newIntent(RuntimeEnvironment.getApplication(), TOPIC), "And another");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog countdown = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) countdown.findViewById(android.R.id.message)).getText().toString().contains("15"));
        assertTrue(!again.isFinishing());

        Intent delete = CommentActivity.newIntent(RuntimeEnvironment.getApplication(), TOPIC)
                .putExtra(CommentActivity.EXTRA_COMMENT_ID, commentId)
                .putExtra(CommentActivity.EXTRA_COMMENT_NO, commentNo)
                .putExtra(CommentActivity.EXTRA_TEXT, "Nice shot!");
        CommentActivity deleting = Robolectric.buildActivity(CommentActivity.class, delete).setup().get();
        shadowOf(deleting).clickMenuItem(R.id.menu_action_delete_comment);
        waitFor(deleting::isFinishing);
        try {
            onWorker(() -> get(ResourceApi.class).getComment(commentId).blockingFirst());
            fail("the comment is still there");
        } catch (Exception expected) {
            // the stand-in no longer has it
        }
    }

    private static TopicMember first(List<?> rows) {
        for (Object row : rows) if (row instanceof TopicMember) return (TopicMember) row;
        return null;
    }

    private static CommentActivity write(Intent intent, String text) throws Exception {
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        waitFor(() -> screen.findViewById(R.id.button_send_comment).isEnabled());
        ((EditText) screen.findViewById(R.id.edittext_comment)).setText(text);
        screen.findViewById(R.id.button_send_comment).performClick();
        return screen;
    }
}
