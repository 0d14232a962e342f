/*
 * Builds a PickViewModel, whose single parameter type decides which registered definition get()
 * returns.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.home.PickViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val PickViewModelDefinition: Scope.(DefinitionParameters) -> PickViewModel = {
    PickViewModel(get())
}
