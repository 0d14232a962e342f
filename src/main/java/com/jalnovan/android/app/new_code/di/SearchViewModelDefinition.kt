/*
 * Builds SearchViewModel for Koin by resolving seven constructor dependencies by type from the
 * requesting scope and passing them in declaration order.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.app.new_code.data.source.SearchApiNodeDao
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.m.SearchRepository
import com.jalnovan.android.app.new_code.ui.search.viewmodel.SearchViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Two data access objects are resolved: SearchApiNodeDao from the new_code data source package and
 * VisitedDao from the Room source package.
 */
object SearchViewModelDefinition : Function2<Scope, DefinitionParameters, SearchViewModel> {
    override fun invoke(module: Scope, params: DefinitionParameters): SearchViewModel {
        // Lookups carry no qualifier and no parameters, so each type needs an unqualified binding,
        // or Koin throws here before the view model exists.
        return SearchViewModel(
            module.get<SearchRepository>(SearchRepository::class, null, null),
            module.get<NewOAuthRepository>(NewOAuthRepository::class, null, null),
            module.get<VisitedDao>(VisitedDao::class, null, null),
            module.get<SearchApiNodeDao>(SearchApiNodeDao::class, null, null),
            module.get<RxSchedulers>(RxSchedulers::class, null, null),
            module.get<RxThread>(RxThread::class, null, null),
            module.get<AccountManager>(AccountManager::class, null, null)
        )
    }
}
