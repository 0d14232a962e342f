/*
 * Wires the repository layer into Koin by mapping each domain repository interface to a concrete
 * implementation, with every constructor argument pulled from the container through get(), so
 * callers ask only for the interface. The module supplies definitions only. The data sources and
 * other collaborators those get() calls request must be declared in other modules of the same Koin
 * instance. Nothing here holds state, because every binding is a factory.
 */
package com.jalnovan.android.di

import com.jalnovan.android.domain.repository.AccountRepository
import com.jalnovan.android.domain.repository.AcknowledgeRepository
import com.jalnovan.android.domain.repository.CacheRepository
import com.jalnovan.android.domain.repository.ClubRepository
import com.jalnovan.android.domain.repository.CommentRepository
import com.jalnovan.android.domain.repository.EmotionListRepository
import com.jalnovan.android.domain.repository.FollowRepository
import com.jalnovan.android.domain.repository.HomeRepository
import com.jalnovan.android.domain.repository.LoginRepository
import com.jalnovan.android.domain.repository.LogoutRepository
import com.jalnovan.android.domain.repository.MemberRepository
import com.jalnovan.android.domain.repository.MessagesRepository
import com.jalnovan.android.domain.repository.ProfileRepository
import com.jalnovan.android.domain.repository.RoomRepository
import com.jalnovan.android.domain.repository.SearchRepository
import com.jalnovan.android.domain.repository.SettingRepository
import com.jalnovan.android.domain.repository.SpecialEventRepository
import com.jalnovan.android.domain.repository.TagRepository
import com.jalnovan.android.domain.repository.TagSubscriptionRepository
import com.jalnovan.android.domain.repository.TermsRepository
import com.jalnovan.android.domain.repository.TopicRepository
import com.jalnovan.android.repository.AccountRepositoryImpl
import com.jalnovan.android.repository.AcknowledgeRepositoryImpl
import com.jalnovan.android.repository.ApiRepository
import com.jalnovan.android.manager.repository.ResourceRepository
import com.jalnovan.android.repository.CacheRepositoryImpl
import com.jalnovan.android.repository.ClubRepositoryImpl
import com.jalnovan.android.repository.CommentRepositoryImpl
import com.jalnovan.android.repository.EmotionListRepositoryImpl
import com.jalnovan.android.repository.FollowRepositoryImpl
import com.jalnovan.android.repository.HomeRepositoryImpl
import com.jalnovan.android.repository.LoginRepositoryImpl
import com.jalnovan.android.repository.LogoutRepositoryImpl
import com.jalnovan.android.repository.MemberRepositoryImpl
import com.jalnovan.android.repository.MessagesRepositoryImpl
import com.jalnovan.android.repository.ProfileRepositoryImpl
import com.jalnovan.android.repository.ResourceRepositoryImpl
import com.jalnovan.android.repository.RoomRepositoryImpl
import com.jalnovan.android.repository.SearchRepositoryImpl
import com.jalnovan.android.repository.SettingRepositoryImpl
import com.jalnovan.android.repository.SpecialEventRepositoryImpl
import com.jalnovan.android.repository.TagRepositoryImpl
import com.jalnovan.android.repository.TagSubscriptionRepositoryImpl
import com.jalnovan.android.repository.TermsRepositoryImpl
import com.jalnovan.android.repository.TopicRepositoryImpl

import org.koin.dsl.module

/**
 * Definitions are lazy: a lambda runs only when its interface is requested, so a missing
 * dependency surfaces at that injection rather than when the module is loaded.
 */
val repositoryModule = module {
    // Using factory rather than single means each injection builds a fresh LoginRepositoryImpl, so
    // fields an implementation keeps are never shared between callers. Each bare get() takes its
    // type from the matching constructor parameter, so these four calls may resolve four different
    // types.
    factory<LoginRepository> {
        LoginRepositoryImpl(
            get(),
            get(),
            get(),
            get()
        )
    }

    // The number of get() calls must match the constructor's parameter count, here three, or the
    // module stops compiling; the order needs no care, since types are inferred per position.
    factory<LogoutRepository> {
        LogoutRepositoryImpl(
            get(),
            get(),
            get()
        )
    }

    factory<AcknowledgeRepository> {
        AcknowledgeRepositoryImpl(get())
    }

    factory<MemberRepository> {
        MemberRepositoryImpl(get())
    }

    factory<FollowRepository> {
        FollowRepositoryImpl(
            get(),
            get(),
            get()
        )
    }

    factory<TagSubscriptionRepository> {
        TagSubscriptionRepositoryImpl(get())
    }

    factory<TagRepository> {
        TagRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Each of the six arguments is resolved by its declared parameter type, so two parameters of
    // the same type would both be served by one definition.
    factory<CacheRepository> {
        CacheRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory<MessagesRepository> {
        MessagesRepositoryImpl(
            get(),
            get(),
            get(),
            get()
        )
    }

    factory<RoomRepository> {
        RoomRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory<ClubRepository> {
        ClubRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // The ResourceRepository binding below delegates to this one, so both types share this
    // construction path and these three arguments. That delegation compiles because ApiRepository
    // is a subtype of ResourceRepository. Since both bindings are factories, a ResourceRepository
    // request still gets its own new instance rather than one shared with ApiRepository users.
    factory<ApiRepository> {
        ResourceRepositoryImpl(
            get(),
            get(),
            get()
        )
    }

    // The app's view models inject ResourceRepository; it is the same implementation.
    factory<ResourceRepository> { get<ApiRepository>() }

    // Two arguments, resolved by type from other modules like every other binding here.
    factory<CommentRepository> {
        CommentRepositoryImpl(
            get(),
            get()
        )
    }

    factory<EmotionListRepository> {
        EmotionListRepositoryImpl(get())
    }

    factory<SearchRepository> {
        SearchRepositoryImpl(get(), get(), get() ,get())
    }

    factory<TopicRepository> {
        TopicRepositoryImpl(get())
    }

    // Five dependencies are resolved on every injection, since factory caches nothing. A screen
    // that injects HomeRepository twice therefore builds the whole set twice.
    factory<HomeRepository> {
        HomeRepositoryImpl(get(), get(), get(), get(), get())
    }

    factory<TermsRepository> {
        TermsRepositoryImpl(get(), get(), get())
    }

    factory<ProfileRepository> {
        ProfileRepositoryImpl(get(), get(), get(), get(), get())
    }

    factory<SettingRepository> {
        SettingRepositoryImpl(get(), get())
    }

    factory<AccountRepository> {
        AccountRepositoryImpl(get())
    }

    // This is the last binding; apart from the ApiRepository pair, each interface in this module
    // has exactly one definition.
    factory<SpecialEventRepository> {
        SpecialEventRepositoryImpl(get())
    }
}
