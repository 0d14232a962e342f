/*
 * Creates an AnnounceViewModel from five dependencies resolved in the Koin scope.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.AnnounceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin throws while building the view model if any of these types has no registered definition.
 */
val AnnounceViewModelFactory: Scope.(DefinitionParameters) -> AnnounceViewModel = {
    AnnounceViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
    )
}
