/*
 * Registers the repositories of the new code in Koin, each under its interface type, so consumers
 * ask for the interface and get the matching implementation. Every binding is a factory, so each
 * injection builds a new instance and no repository state is shared between the objects that hold
 * one. The constructor arguments are resolved by type from the loaded modules when the repository
 * is created.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepositoryImpl
import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepository
import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepositoryImpl
import com.jalnovan.android.app.new_code.repository.announce.NewAnnounceRepository
import com.jalnovan.android.app.new_code.repository.announce.NewAnnounceRepositoryImpl
import com.jalnovan.android.app.new_code.repository.app_config.AppConfigRepository
import com.jalnovan.android.app.new_code.repository.app_config.AppConfigRepositoryImpl
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepositoryImpl
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepository
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepositoryImpl
import com.jalnovan.android.app.new_code.repository.first_page.home.TabFirstPageHomeRepository
import com.jalnovan.android.app.new_code.repository.first_page.home.TabFirstPageHomeRepositoryImpl
import com.jalnovan.android.app.new_code.repository.follow.NewFollowUnFollowRepository
import com.jalnovan.android.app.new_code.repository.follow.NewFollowUnFollowRepositoryImpl
import com.jalnovan.android.app.new_code.repository.forum_service.ForumRepository
import com.jalnovan.android.app.new_code.repository.forum_service.ForumRepositoryImpl
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.repository.home.HomeRepositoryImpl
import com.jalnovan.android.app.new_code.repository.k.MovieRepository
import com.jalnovan.android.app.new_code.repository.k.MovieRepositoryImpl
import com.jalnovan.android.app.new_code.repository.login.NewLoginRepository
import com.jalnovan.android.app.new_code.repository.login.NewLoginRepositoryImpl
import com.jalnovan.android.app.new_code.repository.logout.LogoutRepository
import com.jalnovan.android.app.new_code.repository.logout.LogoutRepositoryImpl
import com.jalnovan.android.app.new_code.repository.m.SearchRepository
import com.jalnovan.android.app.new_code.repository.m.SearchRepositoryImpl
import com.jalnovan.android.app.new_code.repository.memberlogin.MemberRepository
import com.jalnovan.android.app.new_code.repository.memberlogin.MemberRepositoryImpl
import com.jalnovan.android.app.new_code.repository.memberprofile.ProfileRepository
import com.jalnovan.android.app.new_code.repository.memberprofile.ProfileRepositoryImpl
import com.jalnovan.android.app.new_code.repository.tag.NewTagRepository
import com.jalnovan.android.app.new_code.repository.tag.NewTagRepositoryImpl
import com.jalnovan.android.app.new_code.repository.topic.NewTopicRepository
import com.jalnovan.android.app.new_code.repository.topic.NewTopicRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Binds each new-code repository interface to its implementation; the view models of
 * newViewModelModule and the paging factories take them by interface.
 */
val newRepositoryModule: Module = module {
    // factory rather than single: two view models that each take NewAdsRepository get separate
    // objects. Every get() here is resolved by the type of the parameter in that position.
    factory<NewAdsRepository> { NewAdsRepositoryImpl(get()) }
    factory<NewAnnounceRepository> { NewAnnounceRepositoryImpl(get()) }
    factory<AppConfigRepository> { AppConfigRepositoryImpl(get()) }
    // Four get() calls fill the four constructor parameters in order. If a type has no definition
    // in any loaded module, the failure shows up when this repository is first requested, not at
    // startup.
    factory<NewOAuthRepository> { NewOAuthRepositoryImpl(get(), get(), get(), get()) }
    // The binding is declared as AccountRepository, so injecting the AccountRepositoryImpl type
    // itself would not resolve through this entry.
    factory<AccountRepository> { AccountRepositoryImpl(get(), get(), get(), get(), get()) }
    factory<LogoutRepository> { LogoutRepositoryImpl(get(), get(), get(), get()) }
    factory<NewLoginRepository> { NewLoginRepositoryImpl(get(), get(), get(), get()) }
    factory<MemberRepository> { MemberRepositoryImpl(get(), get(), get(), get()) }
    // Two dependencies; like every entry here, a new ProfileRepositoryImpl is built for each
    // consumer that asks.
    factory<ProfileRepository> { ProfileRepositoryImpl(get(), get()) }
    factory<NewFollowUnFollowRepository> { NewFollowUnFollowRepositoryImpl(get(), get()) }
    factory<MovieRepository> { MovieRepositoryImpl(get(), get()) }
    factory<CustomFilterTagRepository> { CustomFilterTagRepositoryImpl(get(), get()) }
    // Three dependencies, resolved by type when SearchRepository is requested.
    factory<SearchRepository> { SearchRepositoryImpl(get(), get(), get()) }
    factory<TabFirstPageHomeRepository> { TabFirstPageHomeRepositoryImpl(get(), get(), get()) }
    // HomeRepository is what TagHitSource takes for the most-used-tags pages; it is built with
    // five dependencies resolved by type.
    factory<HomeRepository> { HomeRepositoryImpl(get(), get(), get(), get(), get()) }
    factory<ForumRepository> { ForumRepositoryImpl(get(), get(), get(), get(), get()) }
    // NewTagRepository backs the tag paging sources (favourite topics, topics by tag, the tag
    // block). Its eight get() calls must match the eight constructor parameters in order and type,
    // so adding or removing one means editing this line.
    factory<NewTagRepository> { NewTagRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get()) }
    // The last binding; any new repository interface needs its own line in this block before a
    // consumer can inject it.
    factory<NewTopicRepository> { NewTopicRepositoryImpl(get(), get()) }
}
