/*
 * Koin factory for ClubViewModel: it takes ClubRepository and RxThread from the scope and passes
 * them by position to the constructor, ignoring injection parameters.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.domain.repository.ClubRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.app.ui.club.list.ClubViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ClubViewModelDefinition : Function2<Scope, DefinitionParameters, ClubViewModel> {
    override fun invoke(scope: Scope, param: DefinitionParameters): ClubViewModel {

        val clubRepository = scope.get<ClubRepository>()
        val rxThread = scope.get<RxThread>()

        // The argument order must match the order of the constructor's parameters.
        return ClubViewModel(
            clubRepository,
            rxThread
        )
    }
}
