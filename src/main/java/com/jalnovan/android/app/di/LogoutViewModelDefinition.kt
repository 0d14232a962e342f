/*
 * Builds a LogoutViewModel for Koin, resolving each of its three constructor arguments by type
 * from the scope.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.logout.LogoutViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val LogoutViewModelDefinition: Scope.(DefinitionParameters) -> LogoutViewModel = {
    LogoutViewModel(get(), get(), get())
}
