/*
 * Sends a new message through NewMessageActivity as one member, then checks as the recipient that
 * the server lists it. The test types into the recipient search, picks the single match, and fills
 * in the subject and the body before clicking send. It then reads the pmId from the conversation
 * screen that sending starts and looks that id up in the recipient's inbox through the API.
 */
package com.jalnovan.android.app.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jalnovan.android.app.ui.StandInApp.get;
import static com.jalnovan.android.app.ui.StandInApp.idle;
import static com.jalnovan.android.app.ui.StandInApp.onWorker;
import static com.jalnovan.android.app.ui.StandInApp.signIn;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.data.model.response.MessageData;
import com.jalnovan.android.data.source.api.ResourceApi;
import com.jalnovan.android.app.ui.StandInServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Writing a new message: a member found by name becomes a recipient, and sending opens the new
 * conversation; it is in the recipient's inbox with its subject.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMessageTest extends StandInServerTest {

    @Test
    public void aMessageToAFoundMemberIsSent() throws Exception {
        signIn("somchai", "secret123");
        NewMessageActivity screen = Robolectric.buildActivity(NewMessageActivity.class).setup().get();

        // typing part of a name lists the members found; picking one makes a recipient
        ((EditText) screen.findViewById(R.id.edittext_msg_send_to)).setText("Mal");
        RecyclerView found = screen.findViewById(R.id.recycler_search_member);
        // The member search runs asynchronously. Waiting for exactly one match to "Mal" makes
        // position 0 that member.
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        // Giving the list a size binds its rows, so the holder at position 0 exists for the click.
        found.measure(0, 0);
        found.layout(0, 0, 480, 1000);
        idle();
        found.findViewHolderForAdapterPosition(0).itemView.performClick();

        ((EditText) screen.findViewById(R.id.edittext_msg_title)).setText("Lens for the F3");
        ((EditText) screen.findViewById(R.id.edittext_msg_content)).setText("Do you have a 50mm to spare?");
        screen.findViewById(R.id.button_send_message).performClick();

        // sending opens the new conversation
        waitFor(screen::isFinishing);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        String pmId = open.getStringExtra("pmId");

        // Switches to the recipient, whose inbox is read through onWorker so the blocking call
        // stays off the main thread.
        signIn("malee", "malee2024");
        MessageData inbox = onWorker(() -> get(ResourceApi.class).getIncomingMessages(null).blockingFirst());
        boolean listed = false;
        for (MessageData.MessageEntity m : inbox.getMessages()) {
            // OR-ing over every entry means a single entry matching both the id and the subject is
            // enough.
            listed |= m.getId().equals(pmId) && "Lens for the F3".equals(m.getTitle());
        }
        assertTrue(listed);
    }
}
