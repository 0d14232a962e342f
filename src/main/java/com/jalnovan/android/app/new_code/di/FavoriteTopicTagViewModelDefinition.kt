/*
 * Supplies Koin with a FavoriteTopicTagViewModel built from the tag, OAuth and custom filter tag
 * repositories plus the Rx schedulers and thread helpers. Unlike the other definitions in this
 * package, it needs no DAO or account manager.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepository
import com.jalnovan.android.app.new_code.repository.tag.NewTagRepository
import com.jalnovan.android.app.new_code.ui.tab_menu.tag.view_model.FavoriteTopicTagViewModel
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Implementing Function2 over Scope and DefinitionParameters gives the object the same shape as a
 * Koin definition lambda, so it can be registered where such a lambda would go.
 */
object FavoriteTopicTagViewModelDefinition : Function2<Scope, DefinitionParameters, FavoriteTopicTagViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavoriteTopicTagViewModel {
        val tagRepository: NewTagRepository = scope.get()
        val oAuthRepository: NewOAuthRepository = scope.get()
        val customFilterTagRepository: CustomFilterTagRepository = scope.get()
        val rxSchedulers: RxSchedulers = scope.get()
        val rxThread: RxThread = scope.get()
        return FavoriteTopicTagViewModel(tagRepository, oAuthRepository, customFilterTagRepository, rxSchedulers, rxThread)
    }
}
