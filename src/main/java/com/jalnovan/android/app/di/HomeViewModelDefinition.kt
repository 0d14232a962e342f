/*
 * Koin factory that creates a HomeViewModel with no dependencies; it reads neither the scope nor
 * the injection parameters.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.home.HomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HomeViewModelDefinition : Function2<Scope, DefinitionParameters, HomeViewModel> {
    override fun invoke(scope: Scope, param: DefinitionParameters): HomeViewModel {

        return HomeViewModel()
    }
}
