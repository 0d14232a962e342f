/*
 * Builds NewRoomForumViewModel2 for Koin from five dependencies looked up by type in the
 * requesting scope. It takes neither VisitedDao nor AccountManager, which several sibling
 * definitions add.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.forum_service.ForumRepository
import com.jalnovan.android.app.new_code.ui.room.forum.view_model.NewRoomForumViewModel2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Matches Koin's definition shape: a function of a scope and parameters that returns the instance.
 */
object NewRoomForumViewModel2Definition : Function2<Scope, DefinitionParameters, NewRoomForumViewModel2> {
    override fun invoke(module: Scope, params: DefinitionParameters): NewRoomForumViewModel2 {
        // Each get uses no qualifier and no parameters, so this throws if any of the five types
        // has no unqualified binding.
        return NewRoomForumViewModel2(
            module.get<ForumRepository>(ForumRepository::class, null, null),
            module.get<NewOAuthRepository>(NewOAuthRepository::class, null, null),
            module.get<NewAdsRepository>(NewAdsRepository::class, null, null),
            module.get<RxSchedulers>(RxSchedulers::class, null, null),
            module.get<RxThread>(RxThread::class, null, null)
        )
    }
}
