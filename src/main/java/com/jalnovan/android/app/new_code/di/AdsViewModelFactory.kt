/*
 * Creates an AdsViewModel, resolving its five constructor arguments from the Koin scope.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.AdsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The passed parameters are ignored, and each get() infers its type from its argument position.
 */
val AdsViewModelFactory: Scope.(DefinitionParameters) -> AdsViewModel = {
    AdsViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
    )
}
