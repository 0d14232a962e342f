package com.jalnovan.android.di

import com.jalnovan.android.data.source.api.interceptor.NetworkMonitorInterceptor
import com.jalnovan.android.data.source.room.CachedDao
import com.jalnovan.android.data.source.room.ClubDao
import com.jalnovan.android.data.source.room.CommentDao
import com.jalnovan.android.data.source.room.MiscDao
import com.jalnovan.android.data.source.room.NewSearchDao
import com.jalnovan.android.data.source.room.RoomDao
import com.jalnovan.android.data.source.room.SearchDao
import com.jalnovan.android.data.source.room.TagDao
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.domain.setting.NotificationConfig
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import okhttp3.HttpUrl
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**** qualifier ****/
val RESOURCE_CLIENT: StringQualifier = named("resourceClient")
/**
 * Login, account and test-login APIs share this client; resource and tag-subscription APIs use the
 * other.
 */
val AUTH_CLIENT: StringQualifier = named("authClient")
/**
 * Private, so only this file can resolve the base URL by this qualifier.
 */
private val BASE_URL: StringQualifier = named("BASE_URL")
val RESOURCE_URL: StringQualifier = named("RESOURCE_URL")
val FOLLOW_URL: StringQualifier = named("FOLLOW_URL")
val OAUTH_URL: StringQualifier = named("OAUTH_URL")
val OAUTH_URL_LOGIN_TEST: StringQualifier = named("OAUTH_URL_LOGIN_TEST")
val ACCOUNT_URL: StringQualifier = named("ACCOUNT_URL")

/**** module ****/
val dataModule: Module = module {
    /**** base url ****/
    single(BASE_URL, definition = BaseUrlDefinition)
    // The environment's service host (every one goes through ServerEnvironment.rebase); the API
    // URLs below are paths on it.
    single(definition = BaseUrlFactory)
    single(RESOURCE_URL, definition = OffUrlFactory)
    single(FOLLOW_URL, definition = FollowUrlFactory)
    single(OAUTH_URL, definition = OauthUrlFactory)
    single(ACCOUNT_URL, definition = AccountUrlFactory)
    single(OAUTH_URL_LOGIN_TEST) { get<HttpUrl>(BASE_URL) }
    /**** request parts ****/
    // A new builder each time, so what one client adds to it is not seen by another.
    factory(definition = GsonFactory)
    single(definition = ApiHelperBytesFactory)
    single(definition = ProgressInterceptorFactory)
    single<NetworkMonitorInterceptor.NetworkMonitor>(definition = NetworkMonitorFactory)
    single(definition = NetworkMonitorInterceptorFactory)
    factory(definition = OkHttpBuilderProvider)
    single(definition = AuthenticatorDefinition)
    /**** client ****/
    single(AUTH_CLIENT, definition = OkHttpClientDefinition)
    // Carries the upload progress interceptor besides the auth client's parts.
    single(RESOURCE_CLIENT, definition = OkHttpClientProvider)
    /**** api ****/
    /** resource Api **/
    single(definition = ResourceApiDefinition)
    single(definition = TagSubscriptionApiDefinition)
    /** login Api **/
    single(definition = LoginApiDefinition)
    /** account Api **/
    single(definition = AccountApiDefinition)
    /** follow Api **/
    single(definition = FollowApiFactory)
    /** new code Api (Retrofit) **/
    single(definition = ApiServiceDefinition)
    /**** account and settings ****/
    single(definition = AccountManagerFactory2)
    single<AccountManager>(definition = AccountManagerFactory)
    single<AppPreferences>(definition = AppPreferencesFactory)
    single<NotificationConfig>(definition = NotificationConfigFactory)
    single(definition = RemoteConfigFactory)
    single<AnalyticsHelper>(definition = AppAnalyticsHelperFactory)
    /**** database ****/
    single(definition = ResourceDbFactory)
    single<RoomDao>(definition = RoomDaoFactory)
    single<TagDao>(definition = TagDaoFactory)
    single<ClubDao>(definition = ClubDaoFactory)
    single<CachedDao>(definition = CachedDaoFactory)
    single<MiscDao>(definition = MiscDaoFactory)
    single<CommentDao>(definition = CommentDaoFactory)
    single<VisitedDao>(definition = VisitedDaoFactory)
    single<SearchDao>(definition = SearchDaoFactory)
    single<NewSearchDao>(definition = NewSearchDaoFactory)
    /**** helper ****/
    single<RxSchedulers>(definition = SchedulersDefinition)
    // Resolves RxSchedulers, which the explicit type argument above binds; without it only
    // RxSchedulersImpl would be bound. Bound as RxThread, the type its users ask for.
    single<RxThread>(definition = RxThreadDefinition)
    /** for test **/
    single(definition = LoginTestApiDefinition)

}
