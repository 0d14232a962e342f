/*
 * Produces a TagHitViewModel whenever Koin asks for one, taking the home repository, OAuth
 * repository, account manager, DAO and schedulers from the scope.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.TagHitViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class TagHitViewModelDefinition : Function2<Scope, DefinitionParameters, TagHitViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): TagHitViewModel {
        // Each invoke builds a new instance, and the Android ViewModel store holding the result
        // decides whether it is reused.
        return TagHitViewModel(
                homeRepository = p1.get(),
                newOAuthRepository = p1.get(),
                accountManager = p1.get(),
                visitedDao = p1.get(),
                schedulers = p1.get(),
                thread = p1.get()
        )
    }
}
