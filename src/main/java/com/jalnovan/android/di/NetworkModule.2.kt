package com.jalnovan.android.di

import com.jalnovan.android.domain.rx.RxSchedulers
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
    /**** client ****/
    single(AUTH_CLIENT, definition = OkHttpClientDefinition)
    // A separate singleton from the auth client, though both come from one definition.
    single(RESOURCE_CLIENT, definition = OkHttpClientDefinition)
    /**** api ****/
    /** resource Api **/
    single(definition = ResourceApiDefinition)
    single(definition = TagSubscriptionApiDefinition)
    /** login Api **/
    single(definition = LoginApiDefinition)
    /** account Api **/
    single(definition = AccountApiDefinition)
    /**** helper ****/
    single<RxSchedulers>(definition = SchedulersDefinition)
    // Resolves RxSchedulers, which the explicit type argument above binds; without it only
    // RxSchedulersImpl would be bound.
    single(definition = RxThreadDefinition)
    /** for test **/
    single(definition = LoginTestApiDefinition)

}
