/*
 * Drives the account settings screens through Robolectric against the server StandInServerTest
 * provides. Each test's member is signed in by saving a token from a real LoginApi call. Screens
 * are chained by hand: openNext pops the next activity started for a result, checks its class and
 * builds it from that intent, while openHub builds the settings hub, waits for its data and clicks
 * one button. await idles the main looper and polls until a UI or server check comes true.
 * nicknameStatus and the repository reads check the server's state directly, so each step is
 * confirmed on screen and at the source.
 */
package com.jalnovan.android.app.new_code.ui.account_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jalnovan.android.app.ui.StandInApp.onWorker;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository;
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_cancel.ChangeDisplayNameCancelActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_confirm.ChangeDisplayNameConfirmActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_password_complete.ChangePasswordCompleteActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_display_name.ChangeDisplayNameActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_display_name_wait.ChangeDisplayNameWaitActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_password.ChangePasswordActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_confirm.RegisterEmailConfirmActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.register_email_success.RegisterEmailSuccessActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.GeneralInformationActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.register_email.RegisterEmailActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.register_email_wait.RegisterEmailWaitActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.set_password.SetPasswordActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_only.PasswordOnlyActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_or_social.PasswordOrSocialContactActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.verified_by.single_social.SingleSocialContactActivity;
import com.jalnovan.android.data.model.response.AccessTokenData;
import com.jalnovan.android.data.source.api.LoginApi;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Account settings against the stand-in server, signed in as a member with a password and no
 * linked social account: a display name change refused with a wrong password, then confirmed by the
 * right one, is pending (the hub's wait screen shows the name requested), then cancelled;
 * after a refused current password the form takes the right one, which changes the password; an
 * e-mail change waits for the code sent, which the wait screen (opened from the hub) confirms, also
 * when the change is confirmed with the member's linked Google account, or with the Google account
 * alone of a member with no password; a
 * member signed in with Google gets the set-password form back after a mismatched confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends StandInServerTest {

    @Before
    public void signIn() throws Exception {
        // The @Before member is replaced by tests that save another token, because the last
        // saveToken wins.
        AccessTokenData token = login("malee@example.com", "malee2024");
        StandInApp.get(AccountManager.class).saveToken(token);
    }

    private static AccessTokenData login(String email, String password) throws Exception {
        // The blocking login runs through onWorker, off the test thread, and returns its result to
        // the caller.
        return onWorker(() -> StandInApp.get(LoginApi.class)
                .login(email, password, "device-1", "Pixel", "phone", "15", "1.0", "th").blockingFirst());
    }

    /** Requests run on the io scheduler and answer on the main looper: idle until the answer shows. */
    private static <T> T await(Supplier<T> check) throws InterruptedException {
        // Up to 250 rounds, each one draining the main looper, then checking, then sleeping 20 ms.
        // That allows about five seconds of sleep for io work to post its answer. A check that
        // turns true on the third round returns after two sleeps.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = check.get();
            // Boolean.FALSE counts as "not yet", like null. One loop therefore serves both
            // yes-or-no checks and lookups that return an object once it exists.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(20);
        }
        // A last check after the rounds ends. This may return null or false, and the caller's
        // assertion then fails with its message.
        return check.get();
    }

    private static String nicknameStatus() throws Exception {
        // Reads the display-name status from the server through the repository. It lets the test
        // see whether a change really reached the account, not only what the screen shows.
        return onWorker(() -> StandInApp.get(AccountRepository.class).getListStatus().blockingFirst().getData().getNicknameStatus());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void displayNameChangeConfirmedByPasswordIsPendingThenCancelled() throws Exception {
        Activity change = Robolectric.buildActivity(ChangeDisplayNameActivity.class).setup().get();
        type(change, R.id.etNickName, "Malee Moon");
        // The name is checked once typing has paused for a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        View submit = change.findViewById(R.id.btnSubmitActive);
        assertTrue("a free name can be submitted", await(() -> submit.getVisibility() == View.VISIBLE));
        // an edit takes the submit away until the edited name is checked
        type(change, R.id.etNickName, "Malee Moo");
        // Checked with no idling, so hiding the submit happens right on the text change.
        assertEquals(View.GONE, submit.getVisibility());
        type(change, R.id.etNickName, "Malee Moon");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(await(() -> submit.getVisibility() == View.VISIBLE));
        submit.performClick();

        // Without a linked social account the change is confirmed by password alone.
        ShadowActivity.IntentForResult toPassword = await(() -> shadowOf(change).getNextStartedActivityForResult());
        assertNotNull(toPassword);
        assertEquals(PasswordOnlyActivity.class.getName(), toPassword.intent.getComponent().getClassName());
        // The requested name travels to the password screen as this extra.
        assertEquals("Malee Moon", toPassword.intent.getStringExtra(PasswordOnlyActivity.EXTRA_PASSWORD_ONLY_DATA));
        // the answer ends the loading state: the form is there when the member comes back
        assertEquals(View.VISIBLE, change.findViewById(R.id.parentChangeDisplayNameLayout).getVisibility());

        // Robolectric records starts but launches nothing, so the test builds the next screen
        // itself from the recorded intent.
        Activity password = Robolectric.buildActivity(PasswordOnlyActivity.class, toPassword.intent).setup().get();
        type(password, R.id.etPassword, "not-my-password");
        password.findViewById(R.id.btnSubmit).performClick();
        // A refused password still opens the confirm screen, which then carries the refusal
        // message.
        Activity refused = openNext(password, ChangeDisplayNameConfirmActivity.class);
        assertEquals("The password is not right.", ((TextView) refused.findViewById(R.id.tvMessageNote)).getText().toString());
        // The status stays approved, showing the refused attempt changed nothing on the server.
        assertEquals("approved", nicknameStatus());
        // The same password screen is used again. openNext already took the refused start, so the
        // next lookup sees only the new one.
        type(password, R.id.etPassword, "malee2024");
        password.findViewById(R.id.btnSubmit).performClick();
        ShadowActivity.IntentForResult toConfirm = await(() -> shadowOf(password).getNextStartedActivityForResult());
        assertNotNull(toConfirm);
        assertEquals(ChangeDisplayNameConfirmActivity.class.getName(), toConfirm.intent.getComponent().getClassName());
        // The status extra defaults to false here, so a missing extra fails the check as well as a
        // false one.
        assertTrue(toConfirm.intent.getBooleanExtra("EXTRA_CHANGE_DISPLAY_NAME_CONFIRM_STATUS", false));
        assertEquals("pending", nicknameStatus());
        // the hub opens the pending request's wait screen with the name requested
        Activity wait = openNext(openHub(R.id.btnChangeDisplayName), ChangeDisplayNameWaitActivity.class);
        assertTrue(((TextView) wait.findViewById(R.id.tvStateNickName)).getText().toString().contains("[ Malee Moon ]"));

        // Built directly rather than from a recorded start; its submit cancels the pending change
        // on the server.
        Activity cancel = Robolectric.buildActivity(ChangeDisplayNameCancelActivity.class).setup().get();
        cancel.findViewById(R.id.btnSubmit).performClick();
        // await returns once finish has been called on the cancel screen, after its request has
        // answered.
        assertTrue("the cancel screen closes with its result", await(cancel::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        Intent result = shadowOf(cancel).getResultIntent();
        assertEquals("KEY_RETURN_TYPE_CHANGE_DISPLAY_NAME_CANCEL_SUCCESS",
                result.getStringExtra("KEY_RETURN_CHANGE_DISPLAY_NAME_CANCEL"));
        // Back to approved, so the cancel reached the server.
        assertEquals("approved", nicknameStatus());
    }

    @Test
    public void aWrongThenTheRightCurrentPasswordChangesThePassword() throws Exception {
        // niran's, as the other tests sign in with malee's password
        StandInApp.get(AccountManager.class).saveToken(login("niran", "niran-pass"));
        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.etOldPassword, "not-my-password");
        type(change, R.id.etNewPassword, "moon-2025-x");
        type(change, R.id.etConfirmPassword, "moon-2025-x");
        // The first submit carries a wrong current password with a matching new pair.
        change.findViewById(R.id.btnSubmit).performClick();
        // refused: the form shows again, the server's message under the current password
        TextView message = change.findViewById(R.id.tvMessageOldPassword);
        // contentEquals compares directly with the CharSequence from getText. await keeps polling
        // until the server's refusal is shown.
        assertTrue(await(() -> "The current password is not right.".contentEquals(message.getText())));
        assertEquals(View.VISIBLE, change.findViewById(R.id.parentChangePasswordLayout).getVisibility());

        // Only the current password is retyped; the new and confirm fields keep their text from
        // before.
        type(change, R.id.etOldPassword, "niran-pass");
        change.findViewById(R.id.btnSubmit).performClick();

        ShadowActivity.IntentForResult toComplete = await(() -> shadowOf(change).getNextStartedActivityForResult());
        assertNotNull(toComplete);
        assertEquals(ChangePasswordCompleteActivity.class.getName(), toComplete.intent.getComponent().getClassName());
        // The new password must log in and return an access token.
        assertNotNull(login("niran", "moon-2025-x").getAccessToken());
        boolean oldPasswordWorks;
        // The old password must now be refused. That refusal surfaces from onWorker as an
        // ExecutionException. Any other exception is not caught and fails the test.
        try {
            login("niran", "niran-pass");
            oldPasswordWorks = true;
        } catch (ExecutionException refused) {
            oldPasswordWorks = false;
        }
        assertFalse("the old password no longer logs in", oldPasswordWorks);
    }

    /** The account hub (menu, account settings), the member's states loaded, [button] clicked. */
    private static Activity openHub(int button) throws InterruptedException {
        // The hub is built from an explicit intent carrying the e-mail token extra, then set up.
        Activity hub = Robolectric.buildActivity(GeneralInformationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GeneralInformationActivity.class).putExtra(GeneralInformationActivity.EXTRA_GENERAL_INFORMATION_EMAIL_TOKEN, "")).setup().get();
        // Waits until the e-mail field shows an address, so the member's states are loaded before
        // the click acts on them. The result is not asserted; the caller's next check fails if
        // nothing opens.
        await(() -> ((TextView) hub.findViewById(R.id.tvEmail)).getText().toString().contains("@"));
        hub.findViewById(button).performClick();
        return hub;
    }

    private static Activity openNext(Activity from, Class<? extends Activity> expected) throws InterruptedException {
        // The next started-for-result intent must exist and name the expected class. setup() then
        // runs the built activity through create, start and resume.
        ShadowActivity.IntentForResult next = await(() -> shadowOf(from).getNextStartedActivityForResult());
        assertNotNull(next);
        assertEquals(expected.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next.intent).setup().get();
    }

    @Test
    public void aMismatchedConfirmationShowsTheSetPasswordFormAgain() throws Exception {
        // Signs in through the social login with no password set on the account, so the hub offers
        // set-password.
        StandInApp.get(AccountManager.class).saveToken(onWorker(() -> StandInApp.get(LoginApi.class)
                .loginGoogle("g-1007", "ploy@example.com", "Ploy", null, "device-1", "Pixel", "15", "1.0", "th").blockingFirst()));
        Activity set = openNext(openHub(R.id.btnSetPassword), SetPasswordActivity.class);
        type(set, R.id.etNewPassword, "ploy-2025");
        // The confirmation differs from the new password in its last character.
        type(set, R.id.etConfirmPassword, "ploy-2026");
        set.findViewById(R.id.btnSubmit).performClick();
        TextView message = set.findViewById(R.id.tvMessageConfirmPassword);
        // The mismatch message appears under the confirmation, and the form is shown again.
        assertTrue(await(() -> "The passwords do not match.".contentEquals(message.getText())));
        assertEquals(View.VISIBLE, set.findViewById(R.id.parentSetPasswordLayout).getVisibility());
    }

    @Test
    public void anEmailChangeIsConfirmedWithTheCodeSentAfterAWrongOne() throws Exception {
        StandInApp.get(AccountManager.class).saveToken(login("kanya", "kanya999"));
        // This member has no linked social account, so the new address is confirmed by password
        // alone.
        Activity password = submitNewEmail("kanya.new@example.com", PasswordOnlyActivity.class);
        type(password, R.id.etPassword, "kanya999");
        password.findViewById(R.id.btnSubmit).performClick();
        // Only the opening of the confirm screen matters here; the built screen is not used.
        openNext(password, RegisterEmailConfirmActivity.class);

        // the change waits for its code; the hub, opened again, opens the wait screen
        Activity wait = openNext(openHub(R.id.btnRegisterEmail), RegisterEmailWaitActivity.class);
        // Appending a digit to the code the server holds for this member makes a code that cannot
        // match.
        type(wait, R.id.etOtp, server.otpCode("kanya") + "9");
        wait.findViewById(R.id.btnSubmit).performClick();
        TextView refused = wait.findViewById(R.id.tvMessage);
        assertTrue(await(() -> "The code is not right.".contentEquals(refused.getText())));
        assertEquals(View.VISIBLE, wait.findViewById(R.id.parentRegisterEmailWaitLayout).getVisibility());
        // The exact code the server holds must take the wait screen on to success.
        type(wait, R.id.etOtp, server.otpCode("kanya"));
        wait.findViewById(R.id.btnSubmit).performClick();
        openNext(wait, RegisterEmailSuccessActivity.class);
        // The account's e-mail, read back from the server on a worker, must now be the new
        // address.
        assertEquals("kanya.new@example.com", onWorker(() -> StandInApp.get(AccountRepository.class).getListStatus().blockingFirst().getData().getEmail()));
    }

    @Test
    public void anEmailChangeConfirmedWithTheLinkedGoogleAccountTakesTheCodeSent() throws Exception {
        StandInApp.get(AccountManager.class).saveToken(login("somchai", "secret123"));
        // A member with a password and a linked account is offered either way to confirm.
        Activity confirm = submitNewEmail("somchai.new@example.com", PasswordOrSocialContactActivity.class);
        confirm.findViewById(R.id.btnGoogle).performClick();
        // Choosing the social option opens the single-account screen, whose own button confirms
        // the change.
        Activity google = openNext(confirm, SingleSocialContactActivity.class);
        google.findViewById(R.id.btnGoogle).performClick();
        openNext(google, RegisterEmailConfirmActivity.class);

        // the wait screen shows the request's reference and the confirm call sends it
        Activity wait = openNext(openHub(R.id.btnRegisterEmail), RegisterEmailWaitActivity.class);
        // The note must not show the reference label with nothing inside, which shows the wait
        // screen received the request's reference.
        assertFalse(((TextView) wait.findViewById(R.id.tvMessageNote)).getText().toString().contains("(reference )"));
        type(wait, R.id.etOtp, server.otpCode("somchai"));
        wait.findViewById(R.id.btnSubmit).performClick();
        openNext(wait, RegisterEmailSuccessActivity.class);
    }

    @Test
    public void anEmailChangeOfAnAccountWithNoPasswordIsConfirmedWithItsGoogleAccount() throws Exception {
        StandInApp.get(AccountManager.class).saveToken(onWorker(() -> StandInApp.get(LoginApi.class)
                .loginGoogle("g-1007", "ploy@example.com", "Ploy", null, "device-1", "Pixel", "15", "1.0", "th").blockingFirst()));
        // With no password on the account, the new address goes straight to the single-account
        // confirmation.
        Activity google = submitNewEmail("ploy.new@example.com", SingleSocialContactActivity.class);
        google.findViewById(R.id.btnGoogle).performClick();
        openNext(google, RegisterEmailConfirmActivity.class);
    }

    /** The hub's e-mail form with [address] typed and submitted; the screen that confirms it opened. */
    private static Activity submitNewEmail(String address, Class<? extends Activity> confirmedBy) throws InterruptedException {
        Activity email = openNext(openHub(R.id.btnRegisterEmail), RegisterEmailActivity.class);
        type(email, R.id.etEmail, address);
        // The same one-second typing pause as the name form, passed by 100 ms, before the address
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        View submit = email.findViewById(R.id.btnSubmitActive);
        // The answer to the address check arrives through await; only after it does the active
        // submit show.
        assertTrue("a free address can be submitted", await(() -> submit.getVisibility() == View.VISIBLE));
        submit.performClick();
        return openNext(email, confirmedBy);
    }
}
