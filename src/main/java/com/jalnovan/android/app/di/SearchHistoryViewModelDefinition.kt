/*
 * Koin factory for SearchHistoryViewModel: it fetches SearchRepository and RxThread from the scope
 * and passes them by position, ignoring injection parameters.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.domain.repository.SearchRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.app.ui.search.search.SearchHistoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SearchHistoryViewModelDefinition : Function2<Scope, DefinitionParameters, SearchHistoryViewModel> {
    override fun invoke(scope: Scope, param: DefinitionParameters): SearchHistoryViewModel {

        val searchRepository = scope.get<SearchRepository>()
        val rxThread = scope.get<RxThread>()

        // The arguments follow the constructor's parameter order: repository first, threading
        // second.
        return SearchHistoryViewModel(
            searchRepository,
            rxThread
        )
    }
}
