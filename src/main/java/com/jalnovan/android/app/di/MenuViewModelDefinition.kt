/*
 * Creates a MenuViewModel with no dependencies, ignoring both the scope and the passed parameters.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.menu.MenuViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val MenuViewModelDefinition: Scope.(DefinitionParameters) -> MenuViewModel = { MenuViewModel() }
