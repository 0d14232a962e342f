/*
 * Builds TabMenuForumViewModel for Koin from five dependencies resolved by type in the requesting
 * scope. It pairs the forum repository with the custom filter tag repository.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepository
import com.jalnovan.android.app.new_code.repository.forum_service.ForumRepository
import com.jalnovan.android.app.new_code.ui.favorite_topic.TabMenuForumViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TabMenuForumViewModelDefinition : Function2<Scope, DefinitionParameters, TabMenuForumViewModel> {
    /**
     * Every get passes a null qualifier and null parameters, so each dependency comes from its
     * unqualified binding and is built without parameters.
     */
    override fun invoke(module: Scope, params: DefinitionParameters): TabMenuForumViewModel {
        // Koin throws at this call if any of the five types is unbound, so the view model is never
        // built with only some dependencies resolved.
        return TabMenuForumViewModel(
            module.get<ForumRepository>(ForumRepository::class, null, null),
            module.get<NewOAuthRepository>(NewOAuthRepository::class, null, null),
            module.get<CustomFilterTagRepository>(CustomFilterTagRepository::class, null, null),
            module.get<RxSchedulers>(RxSchedulers::class, null, null),
            module.get<RxThread>(RxThread::class, null, null)
        )
    }
}
