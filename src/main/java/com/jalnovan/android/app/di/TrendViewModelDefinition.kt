/*
 * Builds a TrendViewModel from two dependencies that get() resolves by type from the scope.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.home.TrendViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val TrendViewModelDefinition: Scope.(DefinitionParameters) -> TrendViewModel = {
    TrendViewModel(get(), get())
}
