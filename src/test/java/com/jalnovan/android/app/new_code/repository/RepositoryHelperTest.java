/*
 * Runs JalnovanRepositoryHelper requests with a listener that stores each success's data in
 * answers under its request type and adds the type to failures on an error or no-internet
 * callback. The tests read results from answers right after each call. Every scheduler handed to
 * the helper is trampoline, so work finishes on the calling thread before request, followTag or
 * unfollowTag returns. onWorker moves database-touching requests off the test thread. setUp logs
 * out first, so each test starts as a guest, and signIn stores the token from a real login call in
 * the AccountManager when a test needs a member.
 */
package com.jalnovan.android.app.new_code.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnovan.android.app.new_code.api.ApiService;
import com.jalnovan.android.app.new_code.data.source.NewResourceDb;
import com.jalnovan.android.app.new_code.data.source.SearchApiNodeDao;
import com.jalnovan.android.app.new_code.repository.data.follow.ResultFollowUnFollowModel;
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModel;
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModelData;
import com.jalnovan.android.app.new_code.repository.follow.NewFollowUnFollowRepositoryImpl;
import com.jalnovan.android.app.new_code.repository.m.SearchRepositoryImpl;
import com.jalnovan.android.data.model.response.AccessTokenData;
import com.jalnovan.android.data.source.api.LoginApi;
import com.jalnovan.android.data.source.room.VisitedDao;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.rx.RxSchedulers;
import com.jalnovan.android.rx.RxThreadImpl;
import com.jalnovan.android.app.ui.StandInServerTest;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import kotlin.jvm.JvmClassMappingKt;

import org.koin.core.context.GlobalContext;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The new screens' requests as JalnovanRepositoryHelper runs them against the stand-in server:
 * where recent searches are kept for a guest and for a member, and following a tag.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryHelperTest extends StandInServerTest {

    private AccountManager account;
    /**
     * The LinkedHashMap is keyed by request type, so a later answer of the same type replaces an
     * earlier one. After the second followTag, the entry for 204 holds only the second response.
     */
    private final Map<Integer, Object> answers = new LinkedHashMap<>();
    private final List<Integer> failures = new ArrayList<>();
    private JalnovanRepositoryHelper helper;

    @Before
    public void setUp() {
        account = get(AccountManager.class);
        // Logging out here makes each test start as a guest, whatever token an earlier run left
        // stored.
        account.logout();
        // trampoline runs each task on the current thread once the running one ends, so
        // subscriptions through any of these five schedulers complete inside the helper call. That
        // is what lets the assertions read answers without waiting.
        RxSchedulers now = new RxSchedulers() {
            @Override public Scheduler main() { return Schedulers.trampoline(); }
            @Override public Scheduler io() { return Schedulers.trampoline(); }
            @Override public Scheduler computation() { return Schedulers.trampoline(); }
            @Override public Scheduler mainThread() { return Schedulers.trampoline(); }
            @Override public Scheduler ui() { return Schedulers.trampoline(); }
        };
        JalnovanRepositoryHelperInterface listener = new JalnovanRepositoryHelperInterface() {
            @Override public void onRefresh() { }
            @Override public void onProgress(int type, Object data) { }
            @Override public void onSuccess(int type, Object data) { answers.put(type, data); }
            @Override public void onError(int type, boolean isNecessary, Object data) { failures.add(type); }
            @Override public void onNoInternet(int type, boolean isNecessary, Object data) { failures.add(type); }
        };
        helper = new JalnovanRepositoryHelper(listener, get(VisitedDao.class), now, new RxThreadImpl(now),
                new CompositeDisposable());
    }

    private <T> T get(Class<T> type) {
        // Looks the type up in the started global graph by its Kotlin class, with no qualifier and
        // no parameters.
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    private void signIn(String login, String password) {
        // blockingFirst waits for the first emitted token and rethrows a failed login as an
        // exception, so a refused sign-in stops the test here.
        AccessTokenData token = get(LoginApi.class)
                .login(login, password, "device-1", "Pixel", "phone", "15", "1.0", "th")
                .blockingFirst();
        account.saveToken(token);
    }

    /** Room refuses the main thread, so the requests run on a worker (the schedulers run in place). */
    private static void onWorker(final Runnable work) throws Exception {
        // get() blocks until the work has run and rethrows any exception from it wrapped in an
        // ExecutionException, so a failure on the worker still fails the test.
        Executors.newSingleThreadExecutor().submit(new Callable<Void>() {
            @Override
            public Void call() {
                work.run();
                return null;
            }
        }).get();
    }

    private static ResultGetRecentModelData search(String keyword) {
        // Only the keyword and the "search_all" field carry content; every other field is "0" or
        // empty.
        return new ResultGetRecentModelData("0", "0", keyword, "search_all", "", "", "", "", "");
    }

    private static List<String> keywords(Object answer) {
        List<String> out = new ArrayList<>();
        // Expects the answer to be a ResultGetRecentModel. A missing answer (null) or another type
        // throws here rather than failing an assertion.
        for (ResultGetRecentModelData d : ((ResultGetRecentModel) answer).getList()) out.add(d.getKeyword());
        return out;
    }

    @Test
    public void aGuestKeepsRecentSearchesOnTheDeviceAndAMemberOnTheServer() throws Exception {
        final SearchApiNodeDao dao = NewResourceDb.Companion.FACTORY(RuntimeEnvironment.getApplication()).searchApiNodeDao();
        final SearchRepositoryImpl repository = new SearchRepositoryImpl(get(ApiService.class), account, dao);

        // A guest's search is kept on the device only (the view model hands the dao to a guest).
        onWorker(() -> {
            // The dao is passed on the guest path. 603 runs before 601 on the same worker, so the
            // read of 601 already sees the stored search.
            helper.request(repository, 603, search("film camera"), false, dao);
            helper.request(repository, 601, false, dao);
        });
        // The 603 answer already carries the recent list, and after this one search it must hold
        // exactly one keyword.
        assertEquals(1, keywords(answers.get(603)).size());
        assertTrue(keywords(answers.get(603)).contains("film camera"));
        assertTrue(keywords(answers.get(601)).contains("film camera"));

        // A member's search goes to the server, and the list read back comes from there.
        signIn("somchai", "secret123");
        // Clearing answers means any entry under 601 read below must come from the member's
        // request, not from the guest step.
        answers.clear();
        // Only 603 is requested, with no dao, yet 601 is read next. The answer under 601 therefore
        // has to be produced by the helper during this single request.
        onWorker(() -> helper.request(repository, 603, search("khao soi"), false, null));
        List<String> memberRecents = keywords(answers.get(601));
        assertTrue(memberRecents.contains("khao soi"));
        // The guest's keyword is absent, which shows the member's list does not come from the
        // device.
        assertFalse(memberRecents.contains("film camera"));
        final int[] stored = new int[1];
        // The dao read also runs on the worker because of Room. The one-element array gives the
        // lambda a slot to write into, since a captured local must stay effectively final.
        onWorker(() -> stored[0] = dao.select().blockingGet().size());
        // Still one row, the guest's: the member's search added nothing to the device.
        assertEquals(1, stored[0]);
        assertTrue(failures.isEmpty());
    }

    @Test
    public void aMemberFollowsATagOnceAndUnfollowsIt() throws Exception {
        signIn("malee", "malee2024");
        NewFollowUnFollowRepositoryImpl repository = new NewFollowUnFollowRepositoryImpl(get(ApiService.class), account);

        helper.followTag("เลนส์", repository, 204);
        assertTrue(((ResultFollowUnFollowModel) answers.get(204)).isSuccess());
        // Following the same tag again does not succeed; the response carries the code asserted
        // next instead.
        helper.followTag("เลนส์", repository, 204);
        assertEquals(4000001, ((ResultFollowUnFollowModel) answers.get(204)).getCode());

        helper.unfollowTag("เลนส์", repository, 205);
        assertTrue(((ResultFollowUnFollowModel) answers.get(205)).isSuccess());
        // Unfollowing a tag that is no longer followed gives its own code rather than success.
        helper.unfollowTag("เลนส์", repository, 205);
        assertEquals(4000002, ((ResultFollowUnFollowModel) answers.get(205)).getCode());
    }

}
