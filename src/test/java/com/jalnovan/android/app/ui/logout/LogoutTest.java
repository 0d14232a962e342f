package com.jalnovan.android.app.ui.logout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jalnovan.android.app.ui.StandInApp.get;

import android.os.Looper;

import com.jalnovan.android.data.model.response.AccessTokenData;
import com.jalnovan.android.di.MapperModuleKt;
import com.jalnovan.android.di.NetworkModule_2Kt;
import com.jalnovan.android.di.RepositoryModuleKt;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.repository.LoginRepository;
import com.jalnovan.android.domain.repository.LogoutRepository;
import com.jalnovan.android.domain.rx.RxThread;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.util.Arrays;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logging out (the menu's LogoutViewModel) against the stand-in: the server ends the member's
 * session and the app forgets the account.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends StandInServerTest {

    @Before
    public void setUp() {
        // An existing global Koin container is reused; a new one is built and started only when
        // none is running.
        if (GlobalContext.INSTANCE.getOrNull() == null) {
            KoinApplication koin = KoinApplication.init();
            // androidContext gives the modules the Robolectric application as their Context.
            KoinExtKt.androidContext(koin, RuntimeEnvironment.getApplication());
            koin.modules(Arrays.asList(NetworkModule_2Kt.getDataModule(), RepositoryModuleKt.getRepositoryModule(),
                    MapperModuleKt.getMapperModule()));
            GlobalContextExtKt.startKoin(GlobalContext.INSTANCE, koin);
        }
    }

    @Test
    public void logoutEndsTheSessionAndForgetsTheAccount() throws Exception {
        AccountManager account = get(AccountManager.class);
        // blockingFirst blocks until the login answers, so it runs on its own executor thread;
        // get() returns the token or rethrows a failure wrapped in ExecutionException.
        AccessTokenData token = Executors.newSingleThreadExecutor()
                .submit(() -> get(LoginRepository.class).login("malee", "malee2024").blockingFirst()).get();
        account.saveToken(token);
        assertTrue(account.isLoggedIn());

        LogoutViewModel logout = new LogoutViewModel(get(LogoutRepository.class), get(RxThread.class), account);
        // Up to 200 rounds of 25 ms, about five seconds, running pending main-looper tasks each
        // time so that values posted to the LiveData arrive.
        for (int i = 0; i < 200 && logout.getLogoutResult().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(logout.getLogoutResult().getValue().isSuccess());
        assertFalse(account.isLoggedIn());
    }
}
