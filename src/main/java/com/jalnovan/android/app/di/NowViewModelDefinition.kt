/*
 * Builds a NowViewModel from a single dependency that get() looks up in the scope by type.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.home.NowViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val NowViewModelDefinition: Scope.(DefinitionParameters) -> NowViewModel = {
    NowViewModel(get())
}
