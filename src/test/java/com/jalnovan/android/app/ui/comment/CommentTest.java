/*
 * Signs in, opens a seeded topic and waits for a known reply, then drives comments through the
 * menu options a post offers. Each option builds the menu as the topic screen does and selects the
 * matching action, which starts a comment screen. That screen is filled in and sent, and `back`
 * waits for it to finish and hands its result to the topic screen. `postOf` then finds a post by
 * its text in the adapter's rows, including nested replies. The same post is then edited and
 * deleted through the same path.
 */
package com.jalnovan.android.app.ui.comment;

import static com.jalnovan.android.app.ui.StandInApp.get;
import static com.jalnovan.android.app.ui.StandInApp.onWorker;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.topic.model.DescriptionText;
import com.jalnovan.android.app.topic.model.Reply;
import com.jalnovan.android.app.topic.model.TopicMember;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.ui.bottomsheet.BottomSheetList;
import com.jalnovan.android.app.ui.bottomsheet.SheetActionItem;
import com.jalnovan.android.app.ui.bottomsheet.SheetMenuItem;
import com.jalnovan.android.app.ui.topic.TopicActivity;
import com.jalnovan.android.app.ui.topic.adapter.TopicAdapter;
import com.jalnovan.android.data.model.entity.LastCommentEntity;
import com.jalnovan.android.domain.repository.CommentRepository;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Commenting from the topic screen's option menu: a comment written on a topic is kept as the
 * member's last comment and shows in the topic's comments, then is edited and deleted there (a
 * second one right after it gets the waiting countdown); one's own reply is edited and deleted the
 * same way.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest extends StandInServerTest {

    /**
     * The seeded topic every test here opens; it is also the topic of the member's last comment.
     */
    private static final String TOPIC = "40000001";

    /**
     * Both fields are rebuilt in `setUp` for each test and are read by the helpers below.
     */
    private TopicActivity topic;
    private TopicAdapter rows;

    @Before
    public void setUp() throws Exception {
        StandInApp.start();
        StandInApp.signIn("somchai", "secret123");
        topic = Robolectric.buildActivity(TopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("topic_id", TOPIC)).setup().get();
        rows = (TopicAdapter) ((RecyclerView) topic.findViewById(R.id.rv_topic)).getAdapter();
        // A known reply showing means the topic's comments have loaded before any option is
        // picked.
        waitFor(() -> postOf("Thanks, that helps a lot!") != null);
    }

    @Test
    public void aCommentIsWrittenEditedThenDeleted() throws Exception {
        // "reply" on the topic's own post writes a comment
        Intent reply = option(first(rows.getItems()), 100);
        assertEquals(CommentActivity.class.getName(), reply.getComponent().getClassName());
        CommentActivity screen = write(reply, "Nice shot!");
        // The comment screen's result carries the new comment's number, which must match the post
        // that appears and the stored last comment.
        String commentNo = back(reply, screen).getStringExtra(CommentActivity.RESULT_COMMENT_NO);
        waitFor(() -> postOf("Nice shot!") != null);
        assertEquals(commentNo, postOf("Nice shot!").getCommentNo());
        // The last comment is read from the local database on a worker thread.
        LastCommentEntity last = onWorker(() -> get(CommentRepository.class).getLastComment().blockingFirst());
        assertEquals(TOPIC, last.getTopicId());
        assertEquals(commentNo, last.getCommentNo());

        // a second comment straight away must wait
        CommentActivity again = write(CommentActivity.newIntent(RuntimeEnvironment.getApplication(), TOPIC), "And another");
        // The countdown is an `AlertDialog`, and the test waits until it is actually showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog countdown = ShadowDialog.getLatestDialog();
        // Its message must mention 15.
        assertTrue(((TextView) countdown.findViewById(android.R.id.message)).getText().toString().contains("15"));
        // The screen stays open because the second comment isn't sent while the countdown runs.
        assertTrue(!again.isFinishing());

        editThenDelete("Nice shot!", "Nice shot, really.");
    }

    @Test
    public void oneOwnReplyIsEditedThenDeleted() throws Exception {
        // only one's own posts offer "edit"
        assertNull(option(postOf("I learned on a Pentax K1000, still works."), 101));
        editThenDelete("Agreed.", "Agreed, with a light meter.");
    }

    /** "Edit" on the post loads its text; the saved text shows, then "delete" removes the post. */
    private void editThenDelete(String text, String edited) throws Exception {
        Intent edit = option(postOf(text), 101);
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, edit).setup().get();
        EditText field = screen.findViewById(R.id.edittext_comment);
        // Edit mode first loads the post's current text; sending is only tried once that text is
        // in and the button is enabled.
        waitFor(() -> text.equals(field.getText().toString()) && screen.findViewById(R.id.button_send_comment).isEnabled());
        field.setText(edited);
        screen.findViewById(R.id.button_send_comment).performClick();
        back(edit, screen);
        // The new text must show and the old must be gone, which proves the post was replaced
        // rather than added.
        waitFor(() -> postOf(edited) != null && postOf(text) == null);

        Intent delete = option(postOf(edited), 101);
        CommentActivity deleting = Robolectric.buildActivity(CommentActivity.class, delete).setup().get();
        // Delete is a menu item on the comment screen that was opened in edit mode.
        shadowOf(deleting).clickMenuItem(R.id.menu_action_delete_comment);
        back(delete, deleting);
        // A known other post must remain, so an empty or reloading list doesn't pass as a
        // deletion.
        waitFor(() -> postOf(edited) == null && postOf("Thanks, that helps a lot!") != null);
    }

    /** Picks option [id] of the post's menu; the screen it starts, null when it isn't offered. */
    private Intent option(TopicMember post, int id) {
        // Every action whose id matches is selected. If none matches, nothing starts and
        // `getNextStartedActivity` returns null.
        for (SheetMenuItem option : new BottomSheetList(topic).addMenuTopicList(post, "", 0)) {
            if (option instanceof SheetActionItem && ((SheetActionItem) option).getId() == id) {
                topic.onSelectedOptionSelected((SheetActionItem) option, null);
            }
        }
        return shadowOf(topic).getNextStartedActivity();
    }

    /** Waits for the comment screen to end and hands its result to the topic screen. */
    private Intent back(Intent started, CommentActivity screen) throws Exception {
        // The comment screen finishes only after its request succeeds, and its result code must be
        // `RESULT_OK`.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The original start intent is passed back as the request, so the topic screen treats it
        // as that request's answer and reloads.
        shadowOf(topic).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        return shadowOf(screen).getResultIntent();
    }

    /** The author row of the post that reads [text] (replies included), null when none does. */
    private TopicMember postOf(String text) {
        // Each `Reply` row is expanded into its nested rows in place, so replies are searched in
        // order with the rest. The last `TopicMember` seen is remembered, and a `DescriptionText`
        // matching `text` returns it. For rows [A, "x", Reply{B, "y"}], `postOf("y")` gives B.
        if (rows.getItems() == null) return null;
        List<Object> all = new ArrayList<>();
        for (Object row : rows.getItems()) {
            if (row instanceof Reply) all.addAll(((Reply) row).getReplies()); else all.add(row);
        }
        TopicMember post = null;
        for (Object row : all) {
            if (row instanceof TopicMember) post = (TopicMember) row;
            if (row instanceof DescriptionText && text.equals(((DescriptionText) row).c())) return post;
        }
        return null;
    }

    /**
     * Returns null when no row is a `TopicMember`.
     */
    private static TopicMember first(List<?> rows) {
        for (Object row : rows) if (row instanceof TopicMember) return (TopicMember) row;
        return null;
    }

    /**
     * Waits for the send button to be enabled before typing, then sends. It doesn't wait for the
     * screen to finish; callers use `back` for that.
     */
    private static CommentActivity write(Intent intent, String text) throws Exception {
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        waitFor(() -> screen.findViewById(R.id.button_send_comment).isEnabled());
        ((EditText) screen.findViewById(R.id.edittext_comment)).setText(text);
        screen.findViewById(R.id.button_send_comment).performClick();
        return screen;
    }
}
