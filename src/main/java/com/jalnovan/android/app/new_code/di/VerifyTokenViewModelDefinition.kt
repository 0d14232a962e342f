/*
 * Builds VerifyTokenViewModel from four scope lookups: OAuth repository, visited DAO, schedulers
 * and thread. Each get() is typed by its constructor parameter, so a missing binding shows up only
 * when this view model is first requested.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.VerifyTokenViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class VerifyTokenViewModelDefinition : Function2<Scope, DefinitionParameters, VerifyTokenViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): VerifyTokenViewModel {
        return VerifyTokenViewModel(
                newOAuthRepository = p1.get(),
                visitedDao = p1.get(),
                schedulers = p1.get(),
                thread = p1.get()
        )
    }
}
