/*
 * Builds a NewRoomForumViewModel for Koin, resolving ForumRepository, NewOAuthRepository,
 * NewAdsRepository and the Rx scheduler and thread helpers from the scope.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.forum_service.ForumRepository
import com.jalnovan.android.app.new_code.ui.room.forum.view_model.NewRoomForumViewModel
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Matches the Scope-receiver definition type, so it can stand in for an inline definition lambda.
 */
object NewRoomForumViewModelFactory : Function2<Scope, DefinitionParameters, NewRoomForumViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewRoomForumViewModel {
        // The ads repository comes third here, after the auth repository, following this view
        // model's constructor rather than the ads-first order of the demo ads factory.
        return NewRoomForumViewModel(
            scope.get<ForumRepository>(),
            scope.get<NewOAuthRepository>(),
            scope.get<NewAdsRepository>(),
            scope.get<RxSchedulers>(),
            scope.get<RxThread>(),
        )
    }
}
