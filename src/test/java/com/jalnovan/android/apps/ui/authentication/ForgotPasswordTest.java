/*
 * Drives ForgotPasswordActivity under Robolectric: each test types a name into the e-mail field
 * through search, taps the send button, then polls with waitFor until the screen reacts. A known
 * name makes the continue button visible, and tapping continue and then the same send button leads
 * to the sent message. An unknown name puts an error on the field's layout and leaves continue
 * hidden.
 */
package com.jalnovan.android.apps.ui.authentication;

import static org.junit.Assert.assertEquals;
import static com.jalnovan.android.app.ui.StandInApp.idle;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnovan.android.apps.ui.authentication.password.ForgotPasswordActivity;
import com.jalnovan.android.app.ui.StandInServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Forgot password against the stand-in: the account is searched by user name, and the reset
 * e-mail is then sent to it; an unknown name is reported under the field.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends StandInServerTest {

    @Test
    public void knownAccountGetsTheResetMail() throws Exception {
        Activity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        search(screen, "somchai");
        View next = screen.findViewById(R.id.btn_send_continue);
        // The reply to the search is not there when the click returns, so the check is polled; the
        // continue button turning visible is the sign that the account was found.
        waitFor(() -> next.getVisibility() == View.VISIBLE);

        next.performClick();
        // Drains the work queued by the continue click, so that the next tap on btn_send acts on
        // the screen's next step.
        idle();
        screen.findViewById(R.id.btn_send).performClick();
        TextView message = screen.findViewById(R.id.text);
        waitFor(() -> message.getText().toString().startsWith("A link to set a new password was sent"));
    }

    @Test
    public void unknownAccountIsReported() throws Exception {
        Activity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        search(screen, "nobody-here");
        TextInputLayout field = screen.findViewById(R.id.et_layout);
        waitFor(() -> field.getError() != null);
        assertEquals("No account has this username or e-mail.", field.getError().toString());
        // GONE rather than INVISIBLE: when no account matched, the continue button takes up no
        // space.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_send_continue).getVisibility());
    }

    /**
     * Each idle drains the main looper, so the activity's setup and the text change are both
     * handled before the click; the caller waits for the click's result.
     */
    private static void search(Activity screen, String name) {
        idle();
        ((EditText) screen.findViewById(R.id.et_email)).setText(name);
        idle();
        screen.findViewById(R.id.btn_send).performClick();
    }
}
