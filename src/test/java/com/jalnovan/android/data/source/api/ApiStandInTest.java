/*
 * Drives the app's own API clients, taken from the Koin container the application starts, against
 * the server the base class provides, covering sign-in, token renewal, session end, request
 * signing and paging. Each test starts as a guest because setUp logs the shared AccountManager
 * out. signIn then calls the login API and stores the returned token in that manager. The renewal
 * tests register either a bridge listener or a view model to answer refresh requests. The server
 * is then told to expire the member's tokens, so the next resource call has to go through that
 * path.
 */
package com.jalnovan.android.data.source.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.gson.GsonBuilder;
import com.jalnovan.android.app.new_code.api.ApiService;
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository;
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepositoryImpl;
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel;
import com.jalnovan.android.data.model.entity.RoomTopicsEntity;
import com.jalnovan.android.data.model.response.AccessTokenData;
import com.jalnovan.android.data.model.response.ProfileData;
import com.jalnovan.android.data.model.response.RoomTopicListData;
import com.jalnovan.android.data.source.api.exception.ApiErrorException;
import com.jalnovan.android.data.source.api.exception.UnauthorizedException;
import com.jalnovan.android.di.NetworkModule_2Kt;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.domain.rx.RxSchedulers;
import com.jalnovan.android.domain.rx.RxThread;
import com.jalnovan.android.domain.setting.AppPreferences;
import com.jalnovan.androidx.bridge.BridgeCoreAndProjectSingleton;
import com.jalnovan.androidx.bridge.BridgeCoreAndProjectSingletonInterface;
import com.jalnovan.androidx.bridge.BridgeCoreAndProjectSingletonResultInterface;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.JvmClassMappingKt;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.koin.core.context.GlobalContext;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.qualifier.Qualifier;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's API clients, built by its network module, against the stand-in server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiStandInTest extends StandInServerTest {

    /**
     * Resolved from the container in setUp, so assertions read the same account state that the
     * clients update.
     */
    private AccountManager account;

    @Before
    public void setUp() {
        account = get(AccountManager.class);
        // Logging out first stops a token saved by an earlier test from signing this one in.
        account.logout();
    }

    private <T> T get(Class<T> type) {
        return get(type, null);
    }

    private <T> T get(Class<T> type, Qualifier qualifier) {
        // Looks up the Kotlin class in the running Koin context. The qualifier picks one of
        // several bindings of the same type, such as the account URL used below, and null selects
        // the default binding; the last null passes no parameters.
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), qualifier, null);
    }

    private void signIn(String login, String password) {
        // Blocks for the login API's first emission; the device and app fields are fixed values.
        // Saving the token to the account is what makes the later resource calls run as this
        // member.
        AccessTokenData token = get(LoginApi.class)
                .login(login, password, "device-1", "Pixel", "phone", "15", "1.0", "th")
                .blockingFirst();
        account.saveToken(token);
    }

    @Test
    public void signedInMemberGetsOwnProfile() {
        // Signing in with an email address still yields the profile named somchai, while the other
        // tests sign in with the bare name.
        signIn("somchai@example.com", "secret123");

        // A null argument asks for the signed-in member's own profile, which the isMe flag
        // confirms.
        ProfileData profile = get(ResourceApi.class).getProfile(null).blockingFirst();

        assertEquals("somchai", profile.getUserName());
        assertTrue(profile.isMe());
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallRepeatedOnce() {
        signIn("somchai", "secret123");
        // The pre-expiry token is kept so the test can show that a different one was stored.
        String expired = account.getAccessToken();
        // The app side of the bridge renews through the token service, as NewBaseViewModel does.
        NewOAuthRepositoryImpl oauth = new NewOAuthRepositoryImpl(get(ApiService.class), account,
                get(AppPreferences.class), get(byte[].class));
        // Registers the listener called when a token needs renewing. It reports success with the
        // renewed data, or expiry when the repository says the refresh failed.
        BridgeCoreAndProjectSingleton.Companion.getInstance().setBridgeCoreAndProjectSingletonInterface(new BridgeCoreAndProjectSingletonInterface() {
            @Override
            public void onSendRefreshToken(String refreshToken, String newRefreshToken, BridgeCoreAndProjectSingletonResultInterface result) {
                // blockingFirst makes the refresh finish on the calling thread, so the result is
                // reported before the listener returns.
                com.jalnovan.androidx.bridge.AccessTokenData data = oauth.refreshToken(refreshToken, newRefreshToken, 108).blockingFirst();
                if (data.isSuccess()) result.onVerifyToken(data, null);
                else result.onTokenExpire();
            }

            @Override
            public void onSendNewRefreshToken(String newRefreshToken, BridgeCoreAndProjectSingletonResultInterface result) {
                // A request carrying only a new refresh token goes down the same path, with that
                // token passed as both arguments.
                onSendRefreshToken(newRefreshToken, newRefreshToken, result);
            }

            @Override
            public boolean onSendConfigVersionSprint4Y2021() {
                return false;
            }
        });
        // From here on the server rejects the saved access token, so the resource call below can
        // only succeed after a refresh.
        server.expireAccessTokens("somchai");

        // The call succeeds only if the client refreshed and retried it. A changed stored token
        // and a still logged-in account show the new token was saved rather than the session
        // dropped.
        assertTrue(get(ResourceApi.class).getImagePermission().blockingFirst().isAllowed());
        assertNotEquals(expired, account.getAccessToken());
        assertTrue(account.isLoggedIn());
    }

    /** The view model that last joined the bridge still renews the token once its screen is gone. */
    @Test
    public void expiredTokenIsRenewedAfterTheLastScreenIsClosed() throws Exception {
        signIn("somchai", "secret123");
        String expired = account.getAccessToken();
        // Building the view model through a provider tied to this store and then clearing the
        // store runs its onCleared, as closing its screen would.
        ViewModelStore screen = new ViewModelStore();
        new ViewModelProvider(screen, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> type) {
                return type.cast(new NewBaseViewModel(get(NewOAuthRepository.class), get(RxSchedulers.class), get(RxThread.class)));
            }
        }).get(NewBaseViewModel.class);
        screen.clear();
        server.expireAccessTokens("somchai");

        // The call blocks, so it runs on a worker while this thread idles the main looper every 10
        // ms. Any work the renewal posts to the main thread can then run, and the loop stops once
        // the call has completed.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<Boolean> call = worker.submit(() -> get(ResourceApi.class).getImagePermission().blockingFirst().isAllowed());
        while (!call.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        worker.shutdown();
        assertTrue(call.get());
        assertNotEquals(expired, account.getAccessToken());
    }

    @Test
    public void unknownTokenEndsTheSession() {
        // The server-side logout makes the saved token unknown to the server, while the account
        // still holds it.
        signIn("malee", "malee2024");
        get(LoginApi.class).logout(account.getAccessToken(), null, "device-1").blockingFirst();

        try {
            get(ResourceApi.class).getImagePermission().blockingFirst();
            fail("a token the server no longer knows was accepted");
        } catch (UnauthorizedException e) {
            // The rejection surfaces as UnauthorizedException carrying server code 2300404.
            assertEquals(Integer.valueOf(2300404), e.getCode());
        }
        // Idling the main looper first lets any sign-out posted to the main thread run before the
        // check.
        ShadowLooper.idleMainLooper();
        assertFalse(account.isLoggedIn());
    }

    @Test
    public void requestSignedWithAnotherKeyIsRefused() {
        // The URL is the binding registered under the network module's ACCOUNT_URL qualifier. The
        // forged client shares it but signs with key bytes that differ from the container's
        // client.
        HttpUrl accountUrl = get(HttpUrl.class, NetworkModule_2Kt.getACCOUNT_URL());
        AccountApi forged = new AccountApi(new OkHttpClient(), accountUrl, new GsonBuilder(), "another key".getBytes());

        try {
            forged.searchAccount("somchai").blockingFirst();
            fail("a request with a wrong signature was answered");
        } catch (ApiErrorException e) {
            // A wrong signature comes back as ApiErrorException with code 2000401.
            assertEquals(Integer.valueOf(2000401), e.getCode());
        }
        // The container's AccountApi, signing with its own key, gets the masked address for the
        // same name, so the server still answers correctly signed requests.
        assertEquals("so***@example.com", get(AccountApi.class).searchAccount("somchai").blockingFirst().getData());
    }

    @Test
    public void roomTopicsComeInPages() {
        ResourceApi api = get(ResourceApi.class);

        // The first page is asked for with a null cursor, and its after value is passed back to
        // fetch the second page.
        RoomTopicListData first = api.getTopicListByRoomName("camera", null).blockingFirst();
        RoomTopicListData second = api.getTopicListByRoomName("camera", first.getAfter()).blockingFirst();

        // A null after on page two ends the paging. Every id goes into one set, so a repeat on
        // page two fails the add, and both pages together must hold 12 distinct ids.
        assertNotNull(first.getAfter());
        assertNull(second.getAfter());
        Set<Integer> ids = new HashSet<>();
        for (RoomTopicsEntity t : first.getTopics()) ids.add(t.getTopicId());
        for (RoomTopicsEntity t : second.getTopics()) assertTrue("topic repeated on page 2", ids.add(t.getTopicId()));
        assertEquals(12, ids.size());
    }

}
