/*
 * Builds a SearchViewModel for Koin from the scope's TagRepository and RxThread; the injection
 * parameters are never read.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.domain.repository.TagRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.app.ui.search.search.SearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SearchViewModelDefinition : Function2<Scope, DefinitionParameters, SearchViewModel> {
    override fun invoke(scope: Scope, param: DefinitionParameters): SearchViewModel {

        // The same TagRepository type also feeds TagFollowViewModel, so both view models receive
        // whatever the scope resolves for that type.
        val tagRepository = scope.get<TagRepository>()
        val rxThread = scope.get<RxThread>()

        return SearchViewModel(
            tagRepository,
            rxThread
        )
    }
}
