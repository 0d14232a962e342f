package com.jalnovan.android.app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnovan.android.data.model.response.AccessTokenData;
import com.jalnovan.android.data.source.api.LoginApi;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.repository.CacheRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import kotlin.jvm.JvmClassMappingKt;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;
import org.koin.core.module.Module;
import org.robolectric.RuntimeEnvironment;

/**
 * What the screen tests of rooms, tags and clubs share: Koin with the app's modules (unless the
 * application started it), the cache update the app runs at its start, sign-in against the
 * stand-in, and waiting for the screens' background work.
 */
public final class StandInApp {

    private StandInApp() { }

    /**
     * The app's modules, as Jalnovan starts them; looked up by name, for the runs where the
     * application has not started Koin itself.
     */
    private static final String[][] MODULES = {
            {"com.jalnovan.android.di.NetworkModule_2Kt", "getDataModule"},
            {"com.jalnovan.android.app.new_code.di.NewDataModuleKt", "getNewDataModule"},
            {"com.jalnovan.android.di.RepositoryModuleKt", "getRepositoryModule"},
            {"com.jalnovan.android.di.MapperModuleKt", "getMapperModule"},
            {"com.jalnovan.android.app.di.ViewModelModuleKtKt", "getViewModelModule"},
            {"com.jalnovan.android.app.new_code.di.NewRepositoryModuleKt", "getNewRepositoryModule"},
            {"com.jalnovan.android.app.new_code.di.ViewModelModuleKtKt", "getNewViewModelModule"},
            {"com.jalnovan.android.app.new_code.di.NewMapperModuleKt", "getNewMapperModule"},
    };

    public static void start() throws Exception {
        if (GlobalContext.INSTANCE.getOrNull() == null) {
            List<Module> modules = new ArrayList<>();
            for (String[] m : MODULES) {
                modules.add((Module) moduleClass(m[0]).getMethod(m[1]).invoke(null));
            }
            KoinApplication koin = KoinApplication.init();
            KoinExtKt.androidContext(koin, RuntimeEnvironment.getApplication());
            koin.modules(modules);
            GlobalContextExtKt.startKoin(GlobalContext.INSTANCE, koin);
        }
        onWorker(() -> get(CacheRepository.class).update().blockingFirst());
    }

    /** A Kotlin file named ...Kt.kt compiles to ...KtKt unless it names its class. */
    private static Class<?> moduleClass(String name) throws ClassNotFoundException {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return Class.forName(name.endsWith("KtKt") ? name.substring(0, name.length() - 2) : name + "Kt");
        }
    }

    public static void stop() {
        GlobalContextExtKt.stopKoin();
    }

    public static void signIn(String login, String password) {
        AccessTokenData token = get(LoginApi.class)
                .login(login, password, "device-1", "Pixel", "phone", "15", "1.0", "th")
                .blockingFirst();
        get(AccountManager.class).saveToken(token);
    }

    public interface Check {
        boolean ok() throws Exception;
    }

    /** Runs the main looper until [check] holds; the screens' requests run on Rx worker threads. */
    public static void waitFor(Check check) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            if (check.ok()) return;
            Thread.sleep(25);
        }
        assertTrue("timed out", check.ok());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Room refuses the main thread, so the database is read on a worker. */
    public static <T> T onWorker(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    public static <T> T get(Class<T> type) {
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }
}
