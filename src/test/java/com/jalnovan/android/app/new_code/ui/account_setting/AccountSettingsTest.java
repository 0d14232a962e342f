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

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository;
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_cancel.ChangeDisplayNameCancelActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_display_name_confirm.ChangeDisplayNameConfirmActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.change_password_complete.ChangePasswordCompleteActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_display_name.ChangeDisplayNameActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.general_information.change_password.ChangePasswordActivity;
import com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_only.PasswordOnlyActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Account settings against the stand-in server, signed in as a member with a password and no
 * linked social account: a display name change confirmed by password is pending, then cancelled;
 * a changed password is the one that logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends StandInServerTest {

    @Before
    public void signIn() throws Exception {
        AccessTokenData token = login("malee@example.com", "malee2024");
        StandInApp.get(AccountManager.class).saveToken(token);
    }

    private static AccessTokenData login(String email, String password) throws Exception {
        return onWorker(() -> StandInApp.get(LoginApi.class)
                .login(email, password, "device-1", "Pixel", "phone", "15", "1.0", "th").blockingFirst());
    }

    /** Requests run on the io scheduler and answer on the main looper: idle until the answer shows. */
    private static <T> T await(Supplier<T> check) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = check.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(20);
        }
        return check.get();
    }

    private static String nicknameStatus() throws Exception {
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
        submit.performClick();

        // Without a linked social account the change is confirmed by password alone.
        ShadowActivity.IntentForResult toPassword = await(() -> shadowOf(change).getNextStartedActivityForResult());
        assertNotNull(toPassword);
        assertEquals(PasswordOnlyActivity.class.getName(), toPassword.intent.getComponent().getClassName());
        assertEquals("Malee Moon", toPassword.intent.getStringExtra(PasswordOnlyActivity.EXTRA_PASSWORD_ONLY_DATA));

        Activity password = Robolectric.buildActivity(PasswordOnlyActivity.class, toPassword.intent).setup().get();
        type(password, R.id.etPassword, "malee2024");
        password.findViewById(R.id.btnSubmit).performClick();
        ShadowActivity.IntentForResult toConfirm = await(() -> shadowOf(password).getNextStartedActivityForResult());
        assertNotNull(toConfirm);
        assertEquals(ChangeDisplayNameConfirmActivity.class.getName(), toConfirm.intent.getComponent().getClassName());
        assertTrue(toConfirm.intent.getBooleanExtra("EXTRA_CHANGE_DISPLAY_NAME_CONFIRM_STATUS", false));
        assertEquals("pending", nicknameStatus());

        Activity cancel = Robolectric.buildActivity(ChangeDisplayNameCancelActivity.class).setup().get();
        cancel.findViewById(R.id.btnSubmit).performClick();
        assertTrue("the cancel screen closes with its result", await(cancel::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        Intent result = shadowOf(cancel).getResultIntent();
        assertEquals("KEY_RETURN_TYPE_CHANGE_DISPLAY_NAME_CANCEL_SUCCESS",
                result.getStringExtra("KEY_RETURN_CHANGE_DISPLAY_NAME_CANCEL"));
        assertEquals("approved", nicknameStatus());
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.etOldPassword, "malee2024");
        type(change, R.id.etNewPassword, "moon-2025-x");
        type(change, R.id.etConfirmPassword, "moon-2025-x");
        change.findViewById(R.id.btnSubmit).performClick();

        ShadowActivity.IntentForResult toComplete = await(() -> shadowOf(change).getNextStartedActivityForResult());
        assertNotNull(toComplete);
        assertEquals(ChangePasswordCompleteActivity.class.getName(), toComplete.intent.getComponent().getClassName());
        assertNotNull(login("malee@example.com", "moon-2025-x").getAccessToken());
        boolean oldPasswordWorks;
        try {
            login("malee@example.com", "malee2024");
            oldPasswordWorks = true;
        } catch (ExecutionException refused) {
            oldPasswordWorks = false;
        }
        assertFalse("the old password no longer logs in", oldPasswordWorks);
    }
}
