/*
 * Exercises the message screens against the server shared by these tests, using StandInApp
 * helpers. signIn switches the member, waitFor polls a condition until it holds, and onWorker runs
 * a blocking API call off the main thread and returns its value. The inbox test hosts
 * MessageFragment in a bare AppCompatActivity, finds the inbox page among its child fragments, and
 * clicks the conversation's row; the conversation screen is then built from the captured intent.
 * chooseOption opens the options sheet and clicks one of its rows by position. hasText searches
 * the conversation adapter's items, and layout sizes a list so that its holders exist.
 */
package com.jalnovan.android.app.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jalnovan.android.app.ui.StandInApp.get;
import static com.jalnovan.android.app.ui.StandInApp.idle;
import static com.jalnovan.android.app.ui.StandInApp.onWorker;
import static com.jalnovan.android.app.ui.StandInApp.signIn;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.bottomsheet.BottomSheetFragment;
import com.jalnovan.android.app.ui.message.adapter.MessageAdapter;
import com.jalnovan.android.app.ui.message.inboxoutbox.MessageFragment;
import com.jalnovan.android.app.ui.message.inboxoutbox.MessagesAdapter;
import com.jalnovan.android.app.ui.message.model.DescriptionText;
import com.jalnovan.android.app.ui.newtopic.createtopicdetail.CreateTopicDetailActivity;
import com.jalnovan.android.data.model.response.MessageData;
import com.jalnovan.android.data.model.response.MessageListData;
import com.jalnovan.android.data.source.api.ResourceApi;
import com.jalnovan.android.data.uimodel.Message;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The message tab against the stand-in: the inbox lists the conversation another member started;
 * its row opens the conversation with its messages, and deleting it there takes it out of the
 * inbox; a member replies in a conversation; a member leaves a group conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest extends StandInServerTest {

    /**
     * Used both as the pmId extra of the conversation screen and to match inbox rows and API
     * entries.
     */
    private static final String CONVERSATION = "70000001"; // Niran wrote to Somchai in the seed

    @Test
    public void theInboxOpensAConversationThatIsThenDeleted() throws Exception {
        signIn("somchai", "secret123");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, so the fragment's views inflate
        // under the app theme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity tabs = controller.setup().get();
        // commitNow attaches the fragment synchronously, so its view exists before the inbox is
        // searched.
        tabs.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageFragment.Companion.newInstance()).commitNow();

        // the inbox page lists the conversation; its row opens it
        waitFor(() -> inboxRow(tabs) >= 0);
        RecyclerView inbox = inbox(tabs);
        // Without a size the list binds no rows, and findViewHolderForAdapterPosition would return
        // null.
        layout(inbox);
        inbox.findViewHolderForAdapterPosition(inboxRow(tabs)).itemView.performClick();
        // The row click starts the conversation screen with its id in the pmId extra, which the
        // assertions below read.
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(CONVERSATION, open.getStringExtra("pmId"));

        // the conversation shows its messages
        MessageListActivity conversation = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        waitFor(() -> hasText(conversation, "Hi, do you still have the Nikon F3?"));

        // its options sheet deletes it (the only option of a two-member conversation): the screen
        // ends with RESULT_OK and the inbox no longer has it
        chooseOption(conversation, 0);
        waitFor(conversation::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(conversation).getResultCode());
        // Checks the server as the same member rather than through the UI: the block returns true
        // only when no inbox entry carries the conversation id.
        assertTrue(onWorker(() -> {
            MessageData box = get(ResourceApi.class).getIncomingMessages(null).blockingFirst();
            for (MessageData.MessageEntity m : box.getMessages()) if (CONVERSATION.equals(m.getId())) return false;
            return true;
        }));
    }

    /** The reply button's editor writes a reply; it is sent, shown, and the other member sees it. */
    @Test
    public void aMemberRepliesInTheConversation() throws Exception {
        signIn("somchai", "secret123");
        MessageListActivity conversation = openConversation(CONVERSATION);
        waitFor(() -> hasText(conversation, "Hi, do you still have the Nikon F3?"));
        conversation.findViewById(R.id.button_message_reply).performClick();
        // The editor is built from the intent that was started for a result. Its result code and
        // result intent are then handed back with receiveResult, as the system would do once the
        // editor finishes.
        Intent write = shadowOf(conversation).getNextStartedActivityForResult().intent;
        CreateTopicDetailActivity editor = Robolectric.buildActivity(CreateTopicDetailActivity.class, write).setup().get();
        ((EditText) editor.findViewById(R.id.edittext_topic_content)).setText("Come and try it on Sunday.");
        shadowOf(editor).clickMenuItem(R.id.menu_action_done);
        shadowOf(conversation).receiveResult(write, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor(() -> hasText(conversation, "Come and try it on Sunday."));

        // Signing in as the other member and opening a fresh screen shows that the reply was
        // stored on the server, not only added to the first screen.
        signIn("niran", "niran-pass");
        MessageListActivity other = openConversation(CONVERSATION);
        waitFor(() -> hasText(other, "Come and try it on Sunday."));
    }

    /** A conversation of more than two members offers leaving it, first in its options. */
    @Test
    public void aMemberLeavesAGroupConversation() throws Exception {
        signIn("somchai", "secret123");
        // Creates a conversation with two recipients through the API, so the conversation has more
        // than two members and its options begin with leaving.
        String pmId = onWorker(() -> get(ResourceApi.class)
                .createPrivateMessage("Film swap", "Anyone in?", Arrays.asList("1002", "1003")).blockingFirst().getPmId());
        MessageListActivity conversation = openConversation(pmId);
        waitFor(() -> hasText(conversation, "Anyone in?"));

        chooseOption(conversation, 0);
        waitFor(conversation::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(conversation).getResultCode());
        // Reads the member list as one of the remaining members, then checks that two members are
        // left and that none of them has id 1001.
        signIn("malee", "malee2024");
        MessageListData left = onWorker(() -> get(ResourceApi.class).getMessageList(pmId, null).blockingFirst());
        assertEquals(2, left.getMembers().size());
        for (MessageListData.DataMember m : left.getMembers()) assertTrue(!"1001".equals(m.getId()));
    }

    private static MessageListActivity openConversation(String pmId) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("pmId", pmId);
        return Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
    }

    /**
     * Clicking the info menu item opens the sheet. The drain lets its fragment commit so it can be
     * found by the tag message_options, and layout binds its rows before the click.
     */
    private static void chooseOption(MessageListActivity conversation, int position) {
        shadowOf(conversation).clickMenuItem(R.id.menu_action_message_info);
        idle();
        BottomSheetFragment sheet = (BottomSheetFragment) conversation.getSupportFragmentManager()
                .findFragmentByTag("message_options");
        assertNotNull(sheet);
        RecyclerView options = sheet.requireView().findViewById(R.id.rv_bottom_sheet);
        layout(options);
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Searches the child fragments of the first attached fragment for a page that has a
     * message_list view and a source argument of 0. It returns null while no such page has a view.
     */
    private static RecyclerView inbox(AppCompatActivity tabs) {
        for (Fragment page : tabs.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            View list = page.getView() == null ? null : page.getView().findViewById(R.id.message_list);
            if (list != null && "0".equals(String.valueOf(page.requireArguments().getInt("source")))) {
                return (RecyclerView) list;
            }
        }
        return null;
    }

    /**
     * Returns -1 while the list or its adapter is missing or the conversation has not loaded. Only
     * the adapter's actual items are scanned, and null entries are skipped.
     */
    private static int inboxRow(AppCompatActivity tabs) {
        idle();
        RecyclerView list = inbox(tabs);
        if (list == null || list.getAdapter() == null) return -1;
        MessagesAdapter adapter = (MessagesAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getActualItemCount(); i++) {
            Message m = adapter.getCurrentList().get(i);
            if (m != null && CONVERSATION.equals(m.getPmId())) return i;
        }
        return -1;
    }

    /**
     * Only DescriptionText rows are checked, and a substring match is enough, so a longer message
     * containing the text also counts.
     */
    private static boolean hasText(MessageListActivity conversation, String text) {
        RecyclerView list = conversation.findViewById(R.id.recycler_message_list);
        for (Object row : ((MessageAdapter) list.getAdapter()).getItems()) {
            if (row instanceof DescriptionText && String.valueOf(((DescriptionText) row).getText()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Measures with zero specs, then lays the list out at a fixed 480 by 2000 so that its rows
     * bind. Draining afterwards runs any work that binding posted.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        idle();
    }
}
