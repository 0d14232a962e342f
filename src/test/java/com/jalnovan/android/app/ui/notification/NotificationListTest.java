package com.jalnovan.android.app.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.di.ViewModelModuleKtKt;
import com.jalnovan.android.app.ui.notification.adapter.NotificationAdapter;
import com.jalnovan.android.data.model.response.AccessTokenData;
import com.jalnovan.android.data.source.api.LoginApi;
import com.jalnovan.android.data.uimodel.NotificationTopic;
import com.jalnovan.android.di.MapperModuleKt;
import com.jalnovan.android.di.NetworkModule_2Kt;
import com.jalnovan.android.di.RepositoryModuleKt;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.repository.FollowRepository;
import com.jalnovan.android.manager.repository.ResourceRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/**
 * The notification tab against the stand-in: a comment another member writes in the member's topic
 * shows as an unread row, and "mark all as read" reaches the server (the badge count drops to 0
 * and the reloaded row is read).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

    private static final String TOPIC = "40000001"; // Somchai's topic in the seed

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
                    MapperModuleKt.getMapperModule(), ViewModelModuleKtKt.getViewModelModule()));
            GlobalContextExtKt.startKoin(GlobalContext.INSTANCE, koin);
        }
    }

    @After
    public void tearDown() {
        GlobalContextExtKt.stopKoin();
    }

    @Test
    public void aCommentOnMyTopicIsListedAndMarkAllAsReadReachesTheServer() throws Exception {
        signIn("malee", "malee2024");
        onWorker(() -> get(ResourceRepository.class)
                .insertComment(TOPIC, "1", "Try a used Pentax K1000.", null, null, null).blockingFirst());
        signIn("somchai", "secret123");
        assertTrue(badgeCount() > 0);

        AppCompatActivity activity = host();
        waitFor(() -> topicRow(activity) != null);
        assertFalse(topicRow(activity).getRead());
        assertEquals("HEADER", rows(activity).get(0));

        // the header row's button marks everything read on the server; the list reloads
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.notification_btn_mark_as_read).performClick();
        waitFor(() -> badgeCount() == 0 && topicRow(activity).getRead());
    }

    private AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NotificationFragment.Companion.newInstance()).commitNow();
        return activity;
    }

    private static List<Object> rows(AppCompatActivity activity) {
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return new ArrayList<>(((NotificationAdapter) list.getAdapter()).getCurrentList());
    }

    private static NotificationTopic topicRow(AppCompatActivity activity) {
        for (Object row : rows(activity)) {
            if (row instanceof NotificationTopic && TOPIC.equals(((NotificationTopic) row).getId())) {
                return (NotificationTopic) row;
            }
        }
        return null;
    }

    private int badgeCount() throws Exception {
        return onWorker(() -> get(FollowRepository.class).getNotificationBadges().blockingFirst().getCount());
    }

    private void signIn(String login, String password) throws Exception {
        AccessTokenData token = onWorker(() -> get(LoginApi.class)
                .login(login, password, "device-1", "Pixel", "phone", "15", "1.0", "th").blockingFirst());
        get(AccountManager.class).saveToken(token);
        idle();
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
