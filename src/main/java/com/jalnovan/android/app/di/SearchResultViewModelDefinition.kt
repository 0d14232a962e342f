/*
 * Supplies a SearchResultViewModel from two scope dependencies and ignores any definition
 * parameters passed in.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.search.result.SearchResultViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val SearchResultViewModelDefinition: Scope.(DefinitionParameters) -> SearchResultViewModel = {
    SearchResultViewModel(get(), get())
}
