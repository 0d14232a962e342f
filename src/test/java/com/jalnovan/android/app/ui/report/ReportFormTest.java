/*
 * Checks the topic report screen, run against the server the base class provides. The screen's
 * type and reason radio buttons arrive over the network, so each test waits for them with waitFor
 * before selecting anything. Selecting a type fills the reason group, and the submit button's
 * enabled state follows the chosen reason and the filled fields. A successful send finishes the
 * activity and shows a toast. A failed fetch shows a generic error toast.
 */
package com.jalnovan.android.app.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jalnovan.android.app.ui.StandInApp.idle;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Reporting a topic: the form is filled from the server's report types and reasons, stays unsent
 * until a reason and an e-mail address are given, and the sent report is accepted by the server
 * (the screen thanks the member and closes); the reasons shown follow the chosen type, and the
 * "other" reason needs the member's own words.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportFormTest extends StandInServerTest {

    @Test
    public void aFilledReportIsSentAndTheScreenCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra(ReportActivity.EXTRA_TOPIC_ID, "40000001");
        // visible() attaches the activity's window, so the clicks below act on shown views.
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().visible().get();

        RadioGroup types = activity.findViewById(R.id.rg_report_type);
        // The type buttons are added only after the server answers, so the test polls until all
        // three are there.
        waitFor(() -> types.getChildCount() == 3);
        // RadioGroup.check takes a view id, not an index, so 1 is the id the screen gave this
        // type's button.
        types.check(1); // "Rude or offensive"
        RadioGroup reasons = activity.findViewById(R.id.rg_report_reason);
        // Choosing type 1 fills the reason group with its two reasons; until then the group is
        // empty.
        waitFor(() -> reasons.getChildCount() == 2);
        // 12 is a reason button's view id, again not a position.
        reasons.check(12); // "Hate speech"
        // idle() runs the posted work, so the button state checked next reflects the choice just
        // made.
        idle();
        // A reason alone is not enough: the e-mail field is still empty, so submit stays disabled.
        assertFalse(activity.findViewById(R.id.btn_report_submit).isEnabled());

        ((EditText) activity.findViewById(R.id.et_report_email)).setText("reader@example.com");
        idle();
        assertTrue(activity.findViewById(R.id.btn_report_submit).isEnabled());

        activity.findViewById(R.id.btn_report_submit).performClick();
        // Sending is asynchronous; the activity starts finishing only after the server's reply, so
        // the test polls isFinishing.
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.report_send_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFormThatCannotBeFetchedIsTold() throws Exception {
        // Binding port 0 lets the system pick a free port; closing the socket when the try block
        // ends leaves a port that nothing listens on, so requests to it fail at once.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Points the jalnovan.server property at the closed port; the finally block sets it back
        // to the running server's base URL so later tests reach the server again.
        System.setProperty("jalnovan.server", "http://127.0.0.1:" + closed);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                    .putExtra(ReportActivity.EXTRA_TOPIC_ID, "40000001");
            ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
            // The failed fetch shows the generic error toast; the test polls because the failure
            // arrives after setup returns.
            waitFor(() -> activity.getString(R.string.txt_toast_something_wrong).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("jalnovan.server", server.getBaseUrl());
        }
    }

    @Test
    public void theReasonsFollowTheTypeAndTheOtherReasonNeedsItsText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra(ReportActivity.EXTRA_TOPIC_ID, "40000001");
        // visible() is needed here because isShown() is false for any view whose window is not
        // attached.
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().visible().get();
        RadioGroup types = activity.findViewById(R.id.rg_report_type);
        RadioGroup reasons = activity.findViewById(R.id.rg_report_reason);
        waitFor(() -> types.getChildCount() == 3);
        // The reason group stays hidden until a type is chosen.
        assertFalse(reasons.isShown());

        types.check(2); // "Advertising"
        // Type 2 has a single reason, so the group holds one button after the switch.
        waitFor(() -> reasons.getChildCount() == 1);
        assertTrue(reasons.isShown());
        assertEquals("Selling without permission", ((RadioButton) reasons.getChildAt(0)).getText().toString());

        types.check(1);
        // Going back to type 1 replaces the single reason with type 1's two, rather than adding to
        // it.
        waitFor(() -> reasons.getChildCount() == 2);
        View other = activity.findViewById(R.id.et_report_other);
        // The free-text field is hidden while no reason that needs it is chosen.
        assertFalse(other.isShown());
        reasons.check(11); // the reason that asks for the member's own words
        ((EditText) activity.findViewById(R.id.et_report_email)).setText("reader@example.com");
        idle();
        assertTrue(other.isShown());
        // The e-mail is filled, but reason 11 also needs its own text, which is still empty, so
        // submit stays disabled.
        assertFalse(activity.findViewById(R.id.btn_report_submit).isEnabled());
        ((EditText) other).setText("Calls people names in every comment");
        idle();
        // Once the free text is given, every required field is filled and submit is enabled.
        assertTrue(activity.findViewById(R.id.btn_report_submit).isEnabled());
    }
}
