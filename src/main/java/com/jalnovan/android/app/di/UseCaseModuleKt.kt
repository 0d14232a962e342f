/*
 * Koin module registering three profile use cases, each resolving profileRepository from other
 * modules, with the first two also resolving rxThread.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.domain.usecase.member.forum.GetProfileTopicListUseCase
import com.jalnovan.android.domain.usecase.member.profile.DeleteProfilePictureUseCase
import com.jalnovan.android.domain.usecase.member.profile.GetProfileUseCase
import org.koin.dsl.module

val useCaseModule = module {
    // A factory builds a new instance on every injection, so nothing is shared between callers.
    factory {
        GetProfileUseCase(
            profileRepository = get(),
            rxThread = get()
        )
    }

    factory {
        DeleteProfilePictureUseCase(
            profileRepository = get(),
            rxThread = get()
        )
    }

    factory {
        GetProfileTopicListUseCase(
            profileRepository = get()
        )
    }
}
