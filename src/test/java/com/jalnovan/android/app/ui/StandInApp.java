package com.jalnovan.android.app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnovan.android.data.model.response.AccessTokenData;
import com.jalnovan.android.data.source.api.LoginApi;
import com.jalnovan.android.data.uimodel.ForumTopic;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.repository.CacheRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import kotlin.jvm.JvmClassMappingKt;

import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;

/**
 * What the screen tests share: the app's Koin graph (the application starts it), the cache update
 * the app runs at its start, sign-in against the stand-in, and waiting for the screens' background
 * work.
 */
public final class StandInApp {

    private StandInApp() { }

    /** The cache update the app runs at its start (rooms, clubs and tags into the local database). */
    public static void start() throws Exception {
        onWorker(() -> get(CacheRepository.class).update().blockingFirst());
    }

    /** The app (Jalnovan) starts Koin for every test; stop it so the next test's app can start it. */
    public static void stop() {
        GlobalContextExtKt.stopKoin();
    }

    public static void signIn(String login, String password) {
        AccessTokenData token = get(LoginApi.class)
                .login(login, password, "device-1", "Pixel", "phone", "15", "1.0", "th")
                .blockingFirst();
        get(AccountManager.class).saveToken(token);
        idle();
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

    /** The titles of the topics a paged topic list (null: none yet) shows. */
    public static List<String> topicTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        PagedListAdapter<?, ?> adapter = list == null ? null : (PagedListAdapter<?, ?>) list.getAdapter();
        if (adapter == null || adapter.getCurrentList() == null) return titles;
        for (Object row : adapter.getCurrentList()) if (row instanceof ForumTopic) titles.add(((ForumTopic) row).getTitle());
        return titles;
    }

    /** The texts of the text views in [view] and below it, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    /** The fragments of [type] held by [fragments] and, below them, by the added ones' children, in order. */
    public static <T extends Fragment> List<T> fragments(FragmentManager fragments, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Fragment f : fragments.getFragments()) {
            if (type.isInstance(f)) found.add(type.cast(f));
            if (f.isAdded()) found.addAll(fragments(f.getChildFragmentManager(), type));
        }
        return found;
    }

    /** The row of the list (laid out first) whose view [textId] reads [text], null when none does. */
    public static View rowWithText(RecyclerView list, int textId, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(textId);
            if (title != null && text.equals(title.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }
}
