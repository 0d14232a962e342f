package com.jalnovan.android.app.new_code.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jalnovan.android.app.ui.StandInApp.idle;
import static com.jalnovan.android.app.ui.StandInApp.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.textfield.TextInputLayout;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.apps.ui.authentication.LinkAccountDialogFragment;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The login screen against the stand-in, with whichever login form the app config picks: the
 * member's password signs them in and the account is kept; a wrong password is refused and shown;
 * a Google sign-in the user cancels leaves them signed out on a usable screen; one whose e-mail has
 * an account asks to link it, and Link with the account's password links and signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StandInServerTest {

    @Before
    public void setUp() {
        account().logout();
    }

    @Test
    public void theRightPasswordSignsTheMemberIn() throws Exception {
        Activity screen = open();
        signIn(screen, "somchai", "secret123");
        waitFor(() -> account().isLoggedIn());
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(account().getAccessToken().isEmpty());
    }

    @Test
    public void aWrongPasswordIsRefusedAndShown() throws Exception {
        Activity screen = open();
        signIn(screen, "somchai", "not-the-password");
        waitFor(() -> errorShown(screen));
        assertFalse(account().isLoggedIn());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aCancelledGoogleSignInLeavesTheMemberSignedOut() throws Exception {
        Activity screen = open();
        Intent picker = askGoogle(screen);
        assertNotNull(picker);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_CANCELED, null);
        idle();

        assertFalse(account().isLoggedIn());
        assertFalse(screen.isFinishing());
        // the form still works: a sign-in from it goes through
        signIn(screen, "somchai", "secret123");
        waitFor(() -> account().isLoggedIn());
    }

    @Test
    public void aGoogleSignInWhoseEmailHasAnAccountAsksToLinkIt() throws Exception {
        GoogleSignIn.setAccount(new GoogleSignInAccount("g-2002", "malee@example.com", "Malee", null, "id-token"));
        try {
            Activity screen = open();
            shadowOf(screen).receiveResult(askGoogle(screen), Activity.RESULT_OK, null);
            // the server answers need_add_meta: the link-account dialog opens for that e-mail
            waitFor(() -> linkDialog(((FragmentActivity) screen).getSupportFragmentManager()) != null);
            Fragment dialog = linkDialog(((FragmentActivity) screen).getSupportFragmentManager());
            assertEquals("malee@example.com", dialog.requireArguments().getString("email"));
            assertFalse(account().isLoggedIn());
            // its Cancel and Link show; Link with the member's password links the sign-in and signs them in
            View root = dialog.requireView();
            assertTrue(withText(root, "Cancel").isShown());
            ((TextInputLayout) root.findViewById(R.id.dialog_password_layout)).getEditText().setText("malee2024");
            idle();
            View link = withText(root, "Link");
            assertTrue(link.isShown() && link.isEnabled());
            link.performClick();
            waitFor(() -> account().isLoggedIn());
        } finally {
            GoogleSignIn.setAccount(null);
        }
    }

    /** Presses the Google button of either login form; the picker intent it starts. */
    private static Intent askGoogle(Activity screen) {
        View google = screen.findViewById(R.id.googleSigninButton);
        if (google == null) google = screen.findViewById(R.id.google_signin_button);
        google.performClick();
        idle();
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (((TextView) view).getText().toString().equals(text)) return view;
        return null;
    }

    private static Fragment linkDialog(FragmentManager fragments) {
        List<LinkAccountDialogFragment> found = StandInApp.fragments(fragments, LinkAccountDialogFragment.class);
        return found.isEmpty() ? null : found.get(0);
    }

    private static Activity open() {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return screen;
    }

    private static void signIn(Activity screen, String login, String password) {
        ((EditText) screen.findViewById(R.id.email)).setText(login);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        idle();
        screen.findViewById(R.id.signInButton).performClick();
    }

    /** The new form marks the field; the old one shows the server's message in a dialog. */
    private static boolean errorShown(Activity screen) {
        for (int id : new int[] {R.id.loginEmailLayout, R.id.loginPasswordLayout}) {
            TextInputLayout field = screen.findViewById(id);
            if (field != null && field.getError() != null) return true;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        TextView message = dialog.findViewById(android.R.id.message);
        return message != null && message.getText().length() > 0;
    }

    private static AccountManager account() {
        return StandInApp.get(AccountManager.class);
    }
}
