/*
 * Builds TabFirstPageHomeViewModel for Koin from five dependencies resolved by type in the
 * requesting scope. Unlike several sibling definitions, it takes no AccountManager.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.repository.first_page.home.TabFirstPageHomeRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.ui.firstpage.home.TabFirstPageHomeViewModel
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.data.source.room.VisitedDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The function type from a scope and parameters to the view model is what lets Koin use this
 * object as a definition.
 */
object TabFirstPageHomeViewModelDefinition :
    Function2<Scope, DefinitionParameters, TabFirstPageHomeViewModel> {
    override fun invoke(module: Scope, params: DefinitionParameters): TabFirstPageHomeViewModel {
        // Every get has a null qualifier and null parameters, so only unqualified bindings match,
        // and any missing one makes Koin throw.
        return TabFirstPageHomeViewModel(
            module.get<TabFirstPageHomeRepository>(TabFirstPageHomeRepository::class, null, null),
            module.get<NewOAuthRepository>(NewOAuthRepository::class, null, null),
            module.get<VisitedDao>(VisitedDao::class, null, null),
            module.get<RxSchedulers>(RxSchedulers::class, null, null),
            module.get<RxThread>(RxThread::class, null, null)
        )
    }
}
