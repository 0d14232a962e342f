/*
 * Builds TabMenuTagViewModel for Koin from five dependencies resolved by type in the requesting
 * scope. It shares CustomFilterTagRepository with the forum tab but takes NewTagRepository in
 * place of ForumRepository.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepository
import com.jalnovan.android.app.new_code.repository.tag.NewTagRepository
import com.jalnovan.android.app.new_code.ui.tab_menu.tag.view_model.TabMenuTagViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Shaped as a function of a scope and parameters, as Koin expects of a definition.
 */
object TabMenuTagViewModelDefinition : Function2<Scope, DefinitionParameters, TabMenuTagViewModel> {
    override fun invoke(module: Scope, params: DefinitionParameters): TabMenuTagViewModel {
        // All five lookups use no qualifier and no parameters, so only unqualified bindings count,
        // and a missing one throws.
        return TabMenuTagViewModel(
            module.get<NewTagRepository>(NewTagRepository::class, null, null),
            module.get<NewOAuthRepository>(NewOAuthRepository::class, null, null),
            module.get<CustomFilterTagRepository>(CustomFilterTagRepository::class, null, null),
            module.get<RxSchedulers>(RxSchedulers::class, null, null),
            module.get<RxThread>(RxThread::class, null, null)
        )
    }
}
