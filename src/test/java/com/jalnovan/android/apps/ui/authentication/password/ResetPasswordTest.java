package com.jalnovan.android.apps.ui.authentication.password;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.jalnovan.android.apps.ui.authentication.R;
import com.jalnovan.android.apps.ui.authentication.di.AuthModuleKt;
import com.jalnovan.android.data.model.response.AccessTokenData;
import com.jalnovan.android.di.MapperModuleKt;
import com.jalnovan.android.di.NetworkModule_2Kt;
import com.jalnovan.android.di.RepositoryModuleKt;
import com.jalnovan.android.domain.repository.AccountRepository;
import com.jalnovan.android.domain.repository.LoginRepository;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * The reset link from the reset e-mail opens the reset form; the new password set there is the one
 * the member then logs in with.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StubServer(0).start();
        System.setProperty("jalnovan.server", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("jalnovan.server");
    }

    @Before
    public void setUp() {
        if (GlobalContext.INSTANCE.getOrNull() == null) {
            KoinApplication koin = KoinApplication.init();
            KoinExtKt.androidContext(koin, RuntimeEnvironment.getApplication());
            koin.modules(Arrays.asList(NetworkModule_2Kt.getDataModule(), RepositoryModuleKt.getRepositoryModule(),
                    MapperModuleKt.getMapperModule(), AuthModuleKt.getAuthModule()));
            GlobalContextExtKt.startKoin(GlobalContext.INSTANCE, koin);
        }
    }

    @After
    public void tearDown() {
        GlobalContextExtKt.stopKoin();
    }

    @Test
    public void theResetLinkSetsTheNewPassword() throws Exception {
        onWorker(() -> get(AccountRepository.class).sendResetPasswordEmail("kanya").blockingFirst());
        String token = server.resetPasswordToken("kanya");
        assertNotNull(token);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jalnovan://reset_password?token=" + token));
        Activity screen = Robolectric.buildActivity(ForgotPasswordActivity.class, link).setup().get();
        idle();
        ((EditText) screen.findViewById(R.id.et_password)).setText("kanya-new-1");
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText("kanya-new-1");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });

        AccessTokenData signedIn = onWorker(() -> get(LoginRepository.class).login("kanya", "kanya-new-1").blockingFirst());
        assertTrue(signedIn.getAccessToken().length() > 0);
    }

    private interface Check {
        boolean ok() throws Exception;
    }

    private static void waitFor(Check check) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            if (check.ok()) return;
            Thread.sleep(25);
        }
        assertTrue("timed out", check.ok());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T onWorker(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static <T> T get(Class<T> type) {
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }
}
