/*
 * Builds a Koin module that wires the app's networking, local database, settings and analytics as
 * singletons. Each binding hands off to a small nested class that implements (Scope,
 * DefinitionParameters) -> T. That class pulls its own dependencies from the scope by type; for
 * the several HttpUrl and OkHttpClient bindings it also uses a named qualifier from the companion.
 * Requests start from a shared OkHttpClient.Builder that holds the timeouts and a network
 * monitoring interceptor. The resource client built from it adds progress tracking and an
 * authenticator, and every Retrofit API copies that client and pairs it with its own base URL. All
 * DAOs are taken from one ResourceDb instance.
 */
package com.jalnovan.android.di

import android.app.Application
import com.google.gson.g
import com.jalnovan.android.data.source.api.FollowApi
import com.jalnovan.android.data.source.api.LoginApi
import com.jalnovan.android.data.source.api.LoginTestApi
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.api.TagSubscriptionApi
import com.jalnovan.android.data.source.room.CachedDao
import com.jalnovan.android.data.source.room.ClubDao
import com.jalnovan.android.data.source.room.CommentDao
import com.jalnovan.android.data.source.room.MiscDao
import com.jalnovan.android.data.source.room.NewSearchDao
import com.jalnovan.android.data.source.room.ResourceDb
import com.jalnovan.android.data.source.room.RoomDao
import com.jalnovan.android.data.source.room.SearchDao
import com.jalnovan.android.data.source.room.TagDao
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.data.source.api.AccountApi
import com.jalnovan.android.data.source.api.Authenticator
import com.jalnovan.android.data.source.api.progress.ProgressInterceptor
import com.jalnovan.android.data.source.api.interceptor.NetworkMonitorImpl
import com.jalnovan.android.data.source.api.interceptor.NetworkMonitorInterceptor
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.domain.setting.NotificationConfig
import com.jalnovan.android.manager.account.AccountManagerImpl
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.android.manager.analytic.AppAnalyticsHelper
import com.jalnovan.android.rx.RxSchedulersImpl
import com.jalnovan.android.rx.RxThreadImpl
import com.jalnovan.android.manager.setting.AppPreferencesImpl
import com.jalnovan.android.setting.NotificationConfigImpl
import com.jalnovan.android.setting.RemoteConfig
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.android.domain.account.AccountManager
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the module as an instance property, so each NetworkModule instance builds its own module
 * object; the nested definition classes keep no state of their own.
 */
class NetworkModule {

    /**
     * These helpers are shared by registration and lookup. Each call makes a fresh qualifier, and
     * lookups still match because Koin compares string qualifiers by name, so a binding and its
     * getter must use the same helper or the same literal.
     */
    companion object {
        fun getResourceUrl() = named("resourceUrl")
        fun getFollowUrl() = named("followUrl")
        fun getOauthUrl() = named("oauthUrl")
        fun getResourceClient() = named("resourceClient")
        fun getAuthClient() = named("authClient")
        fun getAccountUrl() = named("accountUrl")
        fun getOauthUrlLoginTest() = named("loginTest")
    }

    /**
     * Every entry is a single, so Koin creates each value lazily on its first request and hands
     * that same instance to all later requests. Declaration order does not matter here, but the
     * dependencies between definitions must not form a cycle.
     */
    val AppModule = module {
        single<RxSchedulers>(definition = SchedulersDefinition())

        single<RxThread>(definition = RxThreadDefinition())

        // Unqualified, so any consumer that asks the container for a ByteArray receives this one
        // array; arrays are mutable, and a change to its contents would be seen by every holder.
        single<ByteArray>(definition = ApiHelperBytesFactory())

        // The only unqualified HttpUrl: every plain get<HttpUrl>() below resolves to this URL.
        // That covers the resource API, the tag subscription API and the login test variant.
        single<HttpUrl>(definition = BaseUrlFactory())

        single<HttpUrl>(qualifier = getResourceUrl(), definition = OffUrlFactory())

        single<HttpUrl>(qualifier = getFollowUrl(), definition = FollowUrlFactory())

        single<HttpUrl>(qualifier = getOauthUrl(), definition = OauthUrlFactory())

        single<HttpUrl>(qualifier = getAccountUrl(), definition = AccountUrlFactory())

        // The concrete class is registered on its own so that the AccountManager binding below can
        // return this same instance instead of building a second one.
        single<AccountManagerImpl>(definition = AccountManagerFactory2())

        single<AccountManager>(definition = AccountManagerFactory())

        single<Authenticator>(definition = AccountManagerProvider())

        single<NetworkMonitorInterceptor.NetworkMonitor>(definition = NetworkMonitorFactory())

        single<g>(definition = GsonFactory())

        single<ProgressInterceptor>(definition = ProgressInterceptorFactory())

        single<NetworkMonitorInterceptor>(definition = NetworkMonitorInterceptorFactory())

        // The builder itself is a shared single, so anything that mutates it changes the one
        // stored object; the resource client definition adds to it.
        single<OkHttpClient.Builder>(definition = OkHttpBuilderProvider())

        single<OkHttpClient>(qualifier = getResourceClient(), definition = OkHttpClientProvider())

        // Derived from the resource client, so it carries the same interceptors, authenticator and
        // timeouts.
        single<OkHttpClient>(qualifier = getAuthClient(), definition = OkHttpClientDefinition())

        // Qualified as the login test URL, but built from the unqualified base URL;
        // BaseUrlDefinition may switch it to a dev variant.
        single<HttpUrl>(qualifier = getOauthUrlLoginTest(), definition = BaseUrlDefinition())

        single<LoginTestApi>(definition = LoginTestApiDefinition())

        single<LoginApi>(definition = LoginApiDefinition())

        single<AccountApi>(definition = AccountApiDefinition())

        single<ResourceApi>(definition = ResourceApiDefinition())

        single<TagSubscriptionApi>(definition = TagSubscriptionApiDefinition())

        single<FollowApi>(definition = FollowApiFactory())

        single<ResourceDb>(definition = ResourceDbFactory())

        single<RoomDao>(definition = RoomDaoFactory())

        single<TagDao>(definition = TagDaoFactory())

        single<ClubDao>(definition = ClubDaoFactory())

        single<CachedDao>(definition = CachedDaoFactory())

        single<MiscDao>(definition = MiscDaoFactory())

        single<CommentDao>(definition = CommentDaoFactory())

        single<VisitedDao>(definition = VisitedDaoFactory())

        single<SearchDao>(definition = SearchDaoFactory())

        single<NewSearchDao>(definition = NewSearchDaoFactory())

        single<AppPreferences>(definition = AppPreferencesFactory())

        single<NotificationConfig>(definition = NotificationConfigFactory())

        single<RemoteConfig>(definition = RemoteConfigFactory())

        single<AnalyticsHelper>(definition = AppAnalyticsHelperFactory())
    }

    class AppAnalyticsHelperFactory : (Scope, DefinitionParameters) -> AnalyticsHelper {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): AnalyticsHelper {
            return AppAnalyticsHelper()
        }

    }

    /**
     * Both constructor arguments are resolved from the container by their declared parameter
     * types.
     */
    class RemoteConfigFactory : (Scope, DefinitionParameters) -> RemoteConfig {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): RemoteConfig {
            return RemoteConfig(p1.get(), p1.get())
        }

    }

    class NotificationConfigFactory : (Scope, DefinitionParameters) -> NotificationConfig {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): NotificationConfig {
            return NotificationConfigImpl()
        }

    }

    class AppPreferencesFactory : (Scope, DefinitionParameters) -> AppPreferences {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): AppPreferences {
            return AppPreferencesImpl()
        }

    }

    /**
     * Like the other DAO factories below, this takes its DAO from the ResourceDb single, so every
     * DAO comes from the same database instance.
     */
    class NewSearchDaoFactory : (Scope, DefinitionParameters) -> NewSearchDao {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): NewSearchDao {
            return p1.get<ResourceDb>().newSearchDao()
        }


    }

    class SearchDaoFactory : (Scope, DefinitionParameters) -> SearchDao {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): SearchDao {
            return p1.get<ResourceDb>().searchDao()
        }


    }

    class VisitedDaoFactory : (Scope, DefinitionParameters) -> VisitedDao {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): VisitedDao {
            return p1.get<ResourceDb>().visitedDao()
        }
    }

    class CommentDaoFactory : (Scope, DefinitionParameters) -> CommentDao {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): CommentDao {
            return p1.get<ResourceDb>().commentDao()
        }


    }

    class MiscDaoFactory : (Scope, DefinitionParameters) -> MiscDao {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): MiscDao {
            return p1.get<ResourceDb>().miscDao()
        }


    }

    class CachedDaoFactory : (Scope, DefinitionParameters) -> CachedDao {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): CachedDao {
            return p1.get<ResourceDb>().cachedDao()
        }


    }

    class ClubDaoFactory : (Scope, DefinitionParameters) -> ClubDao {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): ClubDao {
            return p1.get<ResourceDb>().clubDao()
        }


    }

    class TagDaoFactory : (Scope, DefinitionParameters) -> TagDao {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): TagDao {
            return p1.get<ResourceDb>().tagDao()
        }


    }

    class RoomDaoFactory : (Scope, DefinitionParameters) -> RoomDao {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): RoomDao {
            return p1.get<ResourceDb>().roomDao()
        }


    }

    /**
     * Builds the database once per container; its argument is resolved from the scope by the
     * parameter type that getResourceDb declares.
     */
    class ResourceDbFactory : (Scope, DefinitionParameters) -> ResourceDb {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): ResourceDb {
            return ResourceDb.getResourceDb(p1.get())
        }

    }

    class FollowApiFactory : (Scope, DefinitionParameters) -> FollowApi {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): FollowApi {
            // newBuilder().build() makes a separate client that keeps the resource client's
            // interceptors, authenticator and timeouts and, per OkHttp, shares its connection pool
            // and dispatcher. Later changes to this copy would not touch the original.
            val client = p1.get<OkHttpClient>(getResourceClient()).newBuilder().build()
            val baseUrl = p1.get<HttpUrl>(getFollowUrl())
            // Retrofit needs the base URL to end with a slash for relative endpoint paths to
            // resolve, and each configured URL does. GsonConverterFactory.create() builds its own
            // default converter instead of taking one from the container.
            val retrofit = Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client).build()
            return retrofit.create(FollowApi::class.java)
        }

    }

    /**
     * Same client setup as the follow API, but it points at the unqualified base URL, the same one
     * ResourceApi uses.
     */
    class TagSubscriptionApiDefinition : (Scope, DefinitionParameters) -> TagSubscriptionApi {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): TagSubscriptionApi {
            val client = p1.get<OkHttpClient>(getResourceClient()).newBuilder().build()
            val baseUrl = p1.get<HttpUrl>()
            val retrofit = Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client).build()
            return retrofit.create(TagSubscriptionApi::class.java)
        }

    }

    class ResourceApiDefinition : (Scope, DefinitionParameters) -> ResourceApi {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): ResourceApi {
            val client = p1.get<OkHttpClient>(getResourceClient()).newBuilder().build()
            val baseUrl = p1.get<HttpUrl>()
            val retrofit = Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client).build()
            return retrofit.create(ResourceApi::class.java)
        }

    }

    /**
     * Pairs a copy of the resource client with the account URL.
     */
    class AccountApiDefinition : (Scope, DefinitionParameters) -> AccountApi {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): AccountApi {
            val client = p1.get<OkHttpClient>(getResourceClient()).newBuilder().build()
            val retrofit = Retrofit.Builder().baseUrl(p1.get<HttpUrl>(getAccountUrl()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client).build()
            return retrofit.create(AccountApi::class.java)
        }

    }

    /**
     * The OAuth login API also goes through a copy of the resource client, so login calls pass
     * through the progress interceptor and the authenticator too.
     */
    class LoginApiDefinition : (Scope, DefinitionParameters) -> LoginApi {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): LoginApi {
            val retrofit = Retrofit.Builder().baseUrl(p1.get<HttpUrl>(getOauthUrl()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(p1.get<OkHttpClient>(getResourceClient()).newBuilder().build()).build()
            return retrofit.create(LoginApi::class.java)
        }

    }

    /**
     * The only API built from the auth client. That client is itself a copy of the resource
     * client, so this API behaves like the others apart from its base URL, which may be the dev
     * variant.
     */
    class LoginTestApiDefinition : (Scope, DefinitionParameters) -> LoginTestApi {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): LoginTestApi {
            val retrofit = Retrofit.Builder().baseUrl(p1.get<HttpUrl>(getOauthUrlLoginTest()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(p1.get<OkHttpClient>(getAuthClient()).newBuilder().build()).build()
            return retrofit.create(LoginTestApi::class.java)
        }

    }

    /**
     * Reads the environment preference only at first resolution. Because the result is a single,
     * changing the environment later does not alter this URL while the same container is in use.
     */
    class BaseUrlDefinition : (Scope, DefinitionParameters) -> HttpUrl {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): HttpUrl {
            val baseUrl = p1.get<HttpUrl>()
            // In the dev environment the base host gets a "-dev" suffix on its first label
            return if (p1.get<AppPreferences>().environment == ServerEnvironment.DEV) {
                // Worked case: a base host a.b.c becomes a-dev.b.c, with scheme http and port 80,
                // while the path is kept. Kotlin's replaceFirst with string arguments matches
                // literally, so only the first dot changes, and a host with no dot stays as it is.
                baseUrl.newBuilder()
                    .host(baseUrl.host.replaceFirst(".", "-dev."))
                    .scheme("http")
                    .port(80)
                    .build()
            } else {
                // Outside dev the base URL object itself is returned, so both HttpUrl bindings
                // hold the same instance.
                baseUrl
            }
        }

    }

    class OkHttpClientDefinition : (Scope, DefinitionParameters) -> OkHttpClient {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): OkHttpClient {
            val client = p1.get<OkHttpClient>(getResourceClient())
            return client.newBuilder().build()
        }

    }

    /**
     * Takes the shared builder and adds each application interceptor from the list, which holds
     * just the progress interceptor. It then sets the authenticator and builds the client.
     */
    class OkHttpClientProvider : (Scope, DefinitionParameters) -> OkHttpClient {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): OkHttpClient {
            // Application interceptors run once per call, outside the network monitor interceptor
            // the builder already holds. That one runs for every network request, including
            // redirects and retries.
            val iterator = arrayListOf(
                p1.get<ProgressInterceptor>()
            ).iterator()
            // Because the builder is a single, the interceptor and authenticator added here stay
            // on the stored builder, and any later build from it includes them.
            val builder = p1.get<OkHttpClient.Builder>()
            while (iterator.hasNext())
                builder.addInterceptor(iterator.next())
            // OkHttp calls the authenticator when a response returns status 401. It can supply a
            // retried request with new credentials, or return null to let the 401 through.
            builder.authenticator(p1.get<Authenticator>())
            return builder.build()
        }

    }

    /**
     * Connect, read and write timeouts are each 30 seconds; the read timeout applies to each wait
     * for incoming bytes, and exceeding any of them fails the call with a timeout exception.
     */
    class OkHttpBuilderProvider : (Scope, DefinitionParameters) -> OkHttpClient.Builder {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): OkHttpClient.Builder {
            // Added as a network interceptor, so it sees each request actually sent on a
            // connection, not one call as a whole.
            return OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(p1.get<NetworkMonitorInterceptor>())
        }

    }

    /**
     * Wraps the NetworkMonitor single, resolved by type.
     */
    class NetworkMonitorInterceptorFactory : (Scope, DefinitionParameters) -> NetworkMonitorInterceptor {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): NetworkMonitorInterceptor {
            return NetworkMonitorInterceptor(p1.get())
        }

    }

    class ProgressInterceptorFactory : (Scope, DefinitionParameters) -> ProgressInterceptor {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): ProgressInterceptor {
            return ProgressInterceptor()
        }

    }

    class GsonFactory : (Scope, DefinitionParameters) -> g {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): g {
            return g()
        }

    }

    class NetworkMonitorFactory : (Scope, DefinitionParameters) -> NetworkMonitorInterceptor.NetworkMonitor {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): NetworkMonitorInterceptor.NetworkMonitor {
            return NetworkMonitorImpl()
        }

    }

    /**
     * Builds the authenticator from an Application plus two more dependencies resolved by their
     * parameter types. The container must be able to supply an Application, otherwise resolving
     * the resource client fails too.
     */
    class AccountManagerProvider : (Scope, DefinitionParameters) -> Authenticator {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): Authenticator {
            return Authenticator(p1.get() as Application, p1.get(), p1.get())
        }

    }

    /**
     * Returns the AccountManagerImpl single, so code injecting AccountManager and code injecting
     * AccountManagerImpl share one object and its state.
     */
    class AccountManagerFactory : (Scope, DefinitionParameters) -> AccountManager {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): AccountManager {
            return p1.get<AccountManagerImpl>()
        }

    }

    /**
     * Both constructor arguments are resolved by their declared types when this single is first
     * requested.
     */
    class AccountManagerFactory2 : (Scope, DefinitionParameters) -> AccountManagerImpl {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): AccountManagerImpl {
            return AccountManagerImpl(p1.get(), p1.get())
        }

    }

    /**
     * toHttpUrl throws IllegalArgumentException if the string is not a well-formed http or https
     * URL. The same holds for the other fixed URL factories below, and such an error would surface
     * when the binding is first resolved.
     */
    class AccountUrlFactory : (Scope, DefinitionParameters) -> HttpUrl {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): HttpUrl {
            return "https://accounts.forum.example/webservices/v2/".toHttpUrl()
        }

    }

    class OauthUrlFactory : (Scope, DefinitionParameters) -> HttpUrl {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): HttpUrl {
            return "https://oauth.forum.example/v2/".toHttpUrl()
        }


    }

    class FollowUrlFactory : (Scope, DefinitionParameters) -> HttpUrl {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): HttpUrl {
            return "https://follow.forum.example/webservices/v1/".toHttpUrl()
        }

    }

    class OffUrlFactory : (Scope, DefinitionParameters) -> HttpUrl {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): HttpUrl {
            return "https://off.forum.example/".toHttpUrl()
        }

    }

    /**
     * Source of the unqualified base URL shared by the resource and tag subscription APIs and by
     * the login test URL.
     */
    class BaseUrlFactory : (Scope, DefinitionParameters) -> HttpUrl {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): HttpUrl {
            return "https://api.forum.example/".toHttpUrl()
        }


    }

    /**
     * toByteArray without a charset encodes the string as UTF-8, so the array holds the string's
     * UTF-8 bytes.
     */
    class ApiHelperBytesFactory : (Scope, DefinitionParameters) -> ByteArray {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): ByteArray {
            return "API_HELPER_KEY_PLACEHOLDER".toByteArray()
        }

    }

    /**
     * Each call builds a new RxThreadImpl, but the single wrapper means it runs once per
     * container.
     */
    class RxThreadDefinition : (Scope, DefinitionParameters) -> RxThread {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): RxThread {
            return RxThreadImpl()
        }

    }

    /**
     * Like RxThreadDefinition, this runs once per container because of the single wrapper, so all
     * consumers share one RxSchedulersImpl.
     */
    class SchedulersDefinition : (Scope, DefinitionParameters) -> RxSchedulers {
        override operator fun invoke(p1: Scope, p2: DefinitionParameters): RxSchedulers {
            return RxSchedulersImpl()
        }

    }
}
