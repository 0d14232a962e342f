/*
 * Builds a ProfileViewModel, where each get() call resolves one constructor argument by that
 * parameter's declared type.
 */
package com.jalnovan.android.app.di

import com.jalnovan.android.app.ui.member.profile.ProfileViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ProfileViewModelDefinition: Scope.(DefinitionParameters) -> ProfileViewModel = {
    ProfileViewModel(
        get(),
        get()
    )
}
