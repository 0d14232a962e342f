/*
 * Runs the whole reset round trip: the reset request goes through AccountRepository on a worker
 * thread, and the test reads the token the server recorded for that user. It then launches
 * ForgotPasswordActivity with a deep link carrying the token, fills both password fields and
 * sends. A showing dialog marks completion, and a login through LoginRepository with the new
 * password must return a non-empty access token.
 */
package com.jalnovan.android.apps.ui.authentication.password;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.jalnovan.android.app.ui.StandInApp.get;
import static com.jalnovan.android.app.ui.StandInApp.idle;
import static com.jalnovan.android.app.ui.StandInApp.onWorker;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.jalnovan.android.apps.ui.authentication.R;
import com.jalnovan.android.data.model.response.AccessTokenData;
import com.jalnovan.android.domain.repository.AccountRepository;
import com.jalnovan.android.domain.repository.LoginRepository;
import com.jalnovan.android.app.ui.StandInServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reset link from the reset e-mail opens the reset form; the new password set there is the one
 * the member then logs in with.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest extends StandInServerTest {

    @Test
    public void theResetLinkSetsTheNewPassword() throws Exception {
        // blockingFirst waits for the request's first result, and onWorker runs that wait off the
        // test's main thread.
        onWorker(() -> get(AccountRepository.class).sendResetPasswordEmail("kanya").blockingFirst());
        // The token is read back from the inherited server field rather than from an e-mail; null
        // means no reset was recorded for "kanya".
        String token = server.resetPasswordToken("kanya");
        assertNotNull(token);

        // With this link as its data, the activity used for the search form shows the password
        // fields instead.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jalnovan://reset_password?token=" + token));
        Activity screen = Robolectric.buildActivity(ForgotPasswordActivity.class, link).setup().get();
        idle();
        ((EditText) screen.findViewById(R.id.et_password)).setText("kanya-new-1");
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText("kanya-new-1");
        screen.findViewById(R.id.btn_send).performClick();
        // Any showing dialog ends the wait; its text is not checked.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });

        // Succeeds only if the server now holds "kanya-new-1" for this user, so this login checks
        // that the form really changed the password.
        AccessTokenData signedIn = onWorker(() -> get(LoginRepository.class).login("kanya", "kanya-new-1").blockingFirst());
        assertTrue(signedIn.getAccessToken().length() > 0);
    }
}
