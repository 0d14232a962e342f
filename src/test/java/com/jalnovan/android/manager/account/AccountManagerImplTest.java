/*
 * Checks AccountManagerImpl's sign-in state, kept in AppPreferencesImpl on the Robolectric
 * application context. A saved token marks the account signed in, sets the login-state value and
 * is read back by a new instance. Logout clears the token, the member id and the ban-report flag.
 */
package com.jalnovan.android.manager.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.jalnovan.android.data.model.response.AccessTokenData;
import com.jalnovan.android.manager.setting.AppPreferencesImpl;

import org.junit.After;
import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerImplTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AppPreferencesImpl prefs = new AppPreferencesImpl(context);

    @Test
    public void savedTokenSignsInAndSurvivesRestart() {
        AccountManagerImpl account = new AccountManagerImpl(context, prefs);
        // A fresh instance with no stored token starts logged out, and its login-state value reads
        // false.
        assertFalse(account.isLoggedIn());
        assertFalse(account.getLoginState().getValue());

        account.saveToken(new AccessTokenData("token-1", "refresh-1", 3600L, 1, null));

        assertTrue(account.isLoggedIn());
        assertTrue(account.getLoginState().getValue());
        assertEquals("token-1", account.getAccessToken());
        // A second instance over the same context and preferences reads the saved tokens back, as
        // after a restart.
        AccountManagerImpl restarted = new AccountManagerImpl(context, prefs);
        assertTrue(restarted.isLogin());
        assertEquals("token-1", restarted.getToken());
        assertEquals("refresh-1", restarted.getRefreshToken());
    }

    @Test
    public void logoutTurnsTheAppBackIntoAGuest() {
        AccountManagerImpl account = new AccountManagerImpl(context, prefs);
        account.saveToken(new AccessTokenData("token-1", "refresh-1", 3600L, 1, null));
        account.setMemberId("42");
        // The flag is set here so the check below shows that logout resets it.
        prefs.setBanReportHandled(true);

        account.logout();

        assertFalse(account.isSignedIn());
        assertFalse(account.getLoginState().getValue());
        // After logout the access token reads as an empty string, not null, while the member id is
        // null.
        assertEquals("", account.getAccessToken());
        assertNull(account.getUserId());
        assertFalse(prefs.isBanReportHandled());
    }

    /** The app (Jalnovan) starts Koin for every test; stop it so the next test's app can start it. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }
}
