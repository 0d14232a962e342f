/*
 * Creates RefreshTokenViewModel from five dependencies resolved from the scope. Named arguments
 * make sure each parameter gets the right instance even though the lookups are written in a
 * different order.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.RefreshTokenViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class RefreshTokenViewModelDefinition : Function2<Scope, DefinitionParameters, RefreshTokenViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): RefreshTokenViewModel {
        return RefreshTokenViewModel(
                newOAuthRepository = p1.get(),
                visitedDao = p1.get(),
                schedulers = p1.get(),
                thread = p1.get(),
                accountManager = p1.get()
        )
    }
}
